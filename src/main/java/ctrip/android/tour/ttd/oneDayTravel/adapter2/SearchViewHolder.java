/*
 * Shows a list row that is either hidden, a single "more" line, or a tab strip that jumps the list
 * to a section, depending on the product counts in GlobalConfig. The adapter calls
 * createViewHolder to inflate a SearchItemHolder, then bindViewHolder, which does its work only
 * while needsBind is true and clears it first. In the tab case, the domestic flag decides whether
 * two or three tabs show, which sets the tab width. Each tab click logs a trace event and passes a
 * target position to the OnTabChangeListener. That position is headerOffset plus the counts of the
 * sections before the tab's section.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.business.component.ScrollableIndicator;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnTabChangeListener;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchViewHolder
  extends BaseViewHolder
{
  /**
   * Width of one tab and of the indicator, recomputed on each tab-strip bind as screenWidth
   * divided by the visible tab count. For example, 1080 px gives 360 for three domestic tabs and
   * 540 for two.
   */
  private int itemWidth = 0;
  private Context context;
  private LayoutInflater inflater;
  private OnTabChangeListener listener;
  private int screenWidth = 0;
  private Typeface typeface;
  // Base list position added to the tab offsets when moving the list
  private int headerOffset = 8;
  
  /**
   * The needsBind argument decides whether the first bindViewHolder call builds the row at all.
   */
  public SearchViewHolder(Context context, Typeface typeface, int screenWidth, OnTabChangeListener listener, Boolean needsBind)
  {
    this.context = context;
    this.needsBind = needsBind;
    this.screenWidth = screenWidth;
    this.listener = listener;
    this.typeface = typeface;
    this.inflater = LayoutInflater.from(context);
    this.viewType = OneDayTravelViewHolderType.SelectButton;
  }
  
  /**
   * Returns the position unchanged, so the type reported differs for each position.
   */
  @Override
  public int getItemType(int position)
  {
    return position;
  }
  
  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parent)
  {
    return new SearchItemHolder(this.inflater.inflate(1929576474, parent, false));
  }
  
  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder)
  {
    // The flag is cleared before any work, so a later bind of a recycled holder leaves its views
    // as they were until needsBind is set true again.
    if (this.needsBind)
    {
      this.needsBind = false;
      SearchItemHolder itemHolder = (SearchItemHolder)holder;
      if (itemHolder != null)
      {
        Log.e("123", GlobalConfig.getProductCount() + "onBindViewHolder:---------------------- " + GlobalConfig.getMoreNewCount());
        // There are three outcomes. Both counts zero hides the whole row. No products but some
        // more-new items shows only the text line. Any products shows the tab strip.
        if ((GlobalConfig.getProductCount() == 0) && (GlobalConfig.getMoreNewCount() == 0))
        {
          itemHolder.moreTextLayout.setVisibility(View.GONE);
          itemHolder.scrollLayout.setVisibility(View.GONE);
        }
        else if (GlobalConfig.getProductCount() == 0)
        {
          itemHolder.moreTextLayout.setVisibility(View.VISIBLE);
          itemHolder.scrollLayout.setVisibility(View.GONE);
          if (GlobalConfig.isDomestic()) {
            // The text is the current city (domestic) or country name followed by a fixed suffix.
            itemHolder.moreText.setText(GlobalConfig.getCity() + "周边玩乐");
          } else {
            itemHolder.moreText.setText(GlobalConfig.getCountry() + "更多玩乐");
          }
        }
        else
        {
          itemHolder.moreTextLayout.setVisibility(View.GONE);
          itemHolder.scrollLayout.setVisibility(View.VISIBLE);
          try
          {
            if (!GlobalConfig.isDomestic())
            {
              this.itemWidth = (this.screenWidth / 2);
              // Multiplying by zero scrolls the strip back to offset 0, the start of the first
              // tab.
              itemHolder.tabScroller.smoothScrollTo(this.itemWidth * 0);
              itemHolder.indicatorView.getLayoutParams().width = this.itemWidth;
              itemHolder.indicatorView.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
              // A width of 0 and a weight of 0 collapse tabSecond, so only tabFirst and tabOther
              // share the strip, and no click listener is set on tabSecond in this branch.
              itemHolder.tabSecond.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0F));
            }
            else
            {
              this.itemWidth = (this.screenWidth / 3);
              itemHolder.tabScroller.smoothScrollTo(this.itemWidth * 0);
              itemHolder.indicatorView.getLayoutParams().width = this.itemWidth;
              itemHolder.indicatorView.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
              itemHolder.tabSecond.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
              // The second tab targets the section after section 0. With headerOffset 8 and
              // getCount(0) = 5, the list moves to 13.
              itemHolder.tabSecond.setOnClickListener(new View.OnClickListener()
              {
                @Override
                public void onClick(View view)
                {
                  // With no listener, a click does nothing, and not even the trace event is
                  // logged.
                  if (SearchViewHolder.this.listener != null)
                  {
                    Map map = new HashMap<>();
                    map.put("pshowcate", "118");
                    map.put("tabidx", 2);
                    map.put("gscityid", GlobalConfig.getCityCode());
                    map.put("gscityname", GlobalConfig.getCity());
                    map.put("ttdver", "71300" + GlobalConfig.blank());
                    map.put("eventname", "odthp_selected_tab");
                    CtripActionLogUtil.logTrace("ttd_comm_odthp_selectedtab_click", map);
                    SearchViewHolder.this.listener.setMoveToPosition(SearchViewHolder.this.headerOffset + GlobalConfig.getCount(0));
                  }
                }
              });
            }
            // The first tab always targets headerOffset itself, the start of the first section.
            itemHolder.tabFirst.setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View view)
              {
                if (SearchViewHolder.this.listener != null)
                {
                  Map map = new HashMap<>();
                  map.put("pshowcate", "40");
                  map.put("tabidx", 1);
                  map.put("gscityid", GlobalConfig.getCityCode());
                  map.put("gscityname", GlobalConfig.getCity());
                  map.put("ttdver", "71300" + GlobalConfig.blank());
                  map.put("eventname", "odthp_selected_tab");
                  CtripActionLogUtil.logTrace("ttd_comm_odthp_selectedtab_click", map);
                  SearchViewHolder.this.listener.setMoveToPosition(SearchViewHolder.this.headerOffset);
                }
              }
            });
            // The target depends on how many tabs are shown. Domestic skips sections 0 and 1 (8 +
            // 5 + 3 = 16) and logs tabidx 3. Otherwise only section 0 is skipped (8 + 5 = 13) and
            // tabidx is 2, matching the two-tab layout.
            itemHolder.tabOther.setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View view)
              {
                if (SearchViewHolder.this.listener != null)
                {
                  Map map = new HashMap<>();
                  map.put("pshowcate", "other");
                  map.put("gscityid", GlobalConfig.getCityCode());
                  map.put("gscityname", GlobalConfig.getCity());
                  if (GlobalConfig.isDomestic())
                  {
                    map.put("tabidx", 3);
                    SearchViewHolder.this.listener.setMoveToPosition(SearchViewHolder.this.headerOffset + GlobalConfig.getCount(0) + GlobalConfig.getCount(1));
                  }
                  else
                  {
                    map.put("tabidx", 2);
                    SearchViewHolder.this.listener.setMoveToPosition(SearchViewHolder.this.headerOffset + GlobalConfig.getCount(0));
                  }
                  map.put("ttdver", "71300" + GlobalConfig.blank());
                  map.put("eventname", "odthp_selected_tab");
                  CtripActionLogUtil.logTrace("ttd_comm_odthp_selectedtab_click", map);
                }
              }
            });
          }
          catch (Exception e)
          {
            e.toString();
          }
        }
      }
    }
  }
  
  /**
   * Looks up every child view once by id when the row is inflated, so binds reuse the references.
   */
  private class SearchItemHolder
    extends RecyclerView.ViewHolder
  {
    private RelativeLayout moreTextLayout;
    private LinearLayout scrollLayout;
    private TextView moreText;
    private View indicatorView;
    private ScrollableIndicator tabScroller;
    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabOther;
    
    public SearchItemHolder(View view)
    {
      super(view);
      this.moreTextLayout = ((RelativeLayout)view.findViewById(1929773155));
      this.scrollLayout = ((LinearLayout)view.findViewById(1929773150));
      this.moreText = ((TextView)view.findViewById(1929773157));
      this.indicatorView = view.findViewById(1678049485);
      this.tabScroller = ((ScrollableIndicator)view.findViewById(1929773154));
      this.tabFirst = ((TextView)view.findViewById(1929773151));
      this.tabSecond = ((TextView)view.findViewById(1929773152));
      this.tabOther = ((TextView)view.findViewById(1929773153));
    }
  }
}
