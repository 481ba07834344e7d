/*
 * Builds two matching rows of section tabs from tabNames. One sits inside the list row and the
 * other in a separate floating bar passed in through the constructor. bindViewHolder runs once per
 * needsBind, fills both rows, and registers a scroll listener on ScrollCallbackRegistry. That
 * listener shows the floating bar once the list row scrolls off the top. It also restyles both
 * rows when the selected section changes. Clicking a tab highlights it, asks the fragment to move
 * to that section, and logs a trace event.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.tour.ttd.oneDayTravel.OneDayTravelFragmentV2;
import ctrip.android.tour.ttd.oneDayTravel.ScrollCallbackRegistry;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnScrollChangedListener;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.ItemViewTypes;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.util.CommonUtil;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectBarItem
  extends BaseViewHolder
{
  private Context context;
  private OneDayTravelFragmentV2 fragment;
  /**
   * Taken from the external view given to the constructor, not from the list row. If no view was
   * given, this is null, showBar and hideBar do nothing, and buildTabs skips the floating bar.
   */
  private LinearLayout barContainer;
  private LayoutInflater inflater;
  /**
   * Tabs inside the list row. tabViews holds the floating bar's tabs. Both are indexed like
   * tabNames.
   */
  private ArrayList<View> holderTabViews;
  private LinearLayout tabLayout;
  private ArrayList<String> tabNames;
  private ArrayList<View> tabViews;
  private ScrollCallbackRegistry scrollRegistry;
  
  public SelectBarItem(Context context, OneDayTravelFragmentV2 fragment, View view, ArrayList<String> tabNames, ScrollCallbackRegistry scrollRegistry)
  {
    this.context = context;
    this.tabNames = tabNames;
    this.scrollRegistry = scrollRegistry;
    this.fragment = fragment;
    this.inflater = LayoutInflater.from(context);
    this.viewType = OneDayTravelViewHolderType.SelectButton;
    this.tabViews = new ArrayList<>();
    this.holderTabViews = new ArrayList<>();
    if (view != null)
    {
      this.barContainer = ((LinearLayout)view.findViewById(1929773076));
      this.tabLayout = ((LinearLayout)view.findViewById(1929773077));
    }
  }
  
  @Override
  public int getItemType(int position)
  {
    return ItemViewTypes.SELECT_BAR;
  }
  
  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parent)
  {
    return new SelectBarHolder(this.inflater.inflate(1929576476, parent, false));
  }
  
  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder)
  {
    if (this.needsBind)
    {
      this.needsBind = false;
      SelectBarHolder barHolder = (SelectBarHolder)holder;
      if (barHolder != null)
      {
        // An empty or null tabNames hides the row's tab container and registers no scroll
        // listener.
        if ((this.tabNames != null) && (this.tabNames.size() != 0))
        {
          barHolder.tabContainer.setVisibility(View.VISIBLE);
          // Both rows are built from the same tabNames, with tab 0 highlighted.
          buildTabs(barHolder.tabContainer, this.holderTabViews);
          buildTabs(this.tabLayout, this.tabViews);
          if (this.scrollRegistry != null)
          {
            this.scrollRegistry.setTabScrollListener(new OnScrollChangedListener()
            {
              @Override
              public void onScrollChanged(int offset, int firstPosition, int threshold, int itemPosition)
              {
                // Show the floating bar once this item has scrolled out of view
                if (((firstPosition == itemPosition - 1) && (offset <= threshold)) || (firstPosition > itemPosition - 1))
                {
                  // For example, with itemPosition 4 the bar shows when the first visible item is
                  // 3 and offset is at most threshold, or when the first visible item is 4 or
                  // later.
                  SelectBarItem.this.showBar();
                }
                else
                {
                  SelectBarItem.this.hideBar();
                }
              }
              
              @Override
              public void onTabChanged(int position)
              {
                // Restyling both lists keeps the row and the floating bar showing the same
                // selected tab.
                SelectBarItem.this.updateTabStyle(SelectBarItem.this.holderTabViews, position);
                SelectBarItem.this.updateTabStyle(SelectBarItem.this.tabViews, position);
              }
            });
          }
        }
        else
        {
          barHolder.tabContainer.setVisibility(View.GONE);
        }
      }
    }
  }
  
  /**
   * Highlights only the tab at position and sets the rest to black. A single-tab list is never
   * highlighted, and a position outside the list leaves every tab plain.
   */
  private void updateTabStyle(ArrayList<View> views, int position)
  {
    for (int i = 0; i < views.size(); i++)
    {
      View view = views.get(i);
      TextView tabText = (TextView)view.findViewById(1929773151);
      View indicator = view.findViewById(1678049485);
      if ((i == position) && (views.size() != 1))
      {
        tabText.setTextColor(Color.parseColor("#19A0F0"));
        indicator.setVisibility(View.VISIBLE);
      }
      else
      {
        tabText.setTextColor(Color.parseColor("#000000"));
        indicator.setVisibility(View.GONE);
      }
    }
  }
  
  private void buildTabs(LinearLayout layout, final ArrayList<View> views)
  {
    if ((this.context != null) && (views != null) && (layout != null) && (this.tabNames != null) && (this.tabNames.size() != 0))
    {
      // Clearing before rebuilding keeps the view list and the layout matching tabNames, with no
      // duplicates when called again.
      views.clear();
      layout.removeAllViews();
      for (int i = 0; i < this.tabNames.size(); i++)
      {
        // The tab is inflated without a parent, so its layout params are set explicitly below.
        View view = LayoutInflater.from(this.context).inflate(1929576475, null, false);
        TextView tabText = (TextView)view.findViewById(1929773151);
        View indicator = view.findViewById(1678049485);
        tabText.setText("" + this.tabNames.get(i));
        if (i == 0)
        {
          tabText.setTextColor(Color.parseColor("#19A0F0"));
          indicator.setVisibility(View.VISIBLE);
        }
        else
        {
          tabText.setTextColor(Color.parseColor("#000000"));
          indicator.setVisibility(View.GONE);
        }
        final int position = i;
        view.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View clickedView)
          {
            // A click restyles only the list this tab belongs to. The other row follows only if
            // the registry later calls onTabChanged.
            SelectBarItem.this.updateTabStyle(views, position);
            if (SelectBarItem.this.fragment != null) {
              SelectBarItem.this.fragment.setMoveToPositionByPosition(position);
            }
            Map map = new HashMap<>();
            // tabidx is 1-based, so the first tab logs 1.
            map.put("pshowcate", "" + SelectBarItem.this.tabNames.get(position));
            map.put("tabidx", position + 1);
            map.put("gscityid", GlobalConfig.getCityCode());
            map.put("gscityname", GlobalConfig.getCity());
            map.put("ttdver", "71300" + GlobalConfig.blank());
            map.put("eventname", "odthp_selected_tab");
            CtripActionLogUtil.logTrace("ttd_comm_odthp_selectedtab_click", map);
          }
        });
        views.add(view);
        layout.addView(view);
        // A lone tab loses its highlight, wraps its content and gets a 10 dp left margin. With
        // several tabs, each gets width 0 and weight 1, so they split the row evenly.
        if (this.tabNames.size() == 1)
        {
          tabText.setTextColor(Color.parseColor("#000000"));
          indicator.setVisibility(View.GONE);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
          params.setMargins(CommonUtil.dp2px(this.context, 10.0F), 0, 0, 0);
          view.setLayoutParams(params);
        }
        else
        {
          view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        }
      }
    }
  }
  
  private void hideBar()
  {
    if ((this.barContainer != null) && (this.tabLayout != null)) {
      // INVISIBLE keeps the bar's space in the layout, unlike GONE.
      this.barContainer.setVisibility(View.INVISIBLE);
    }
  }
  
  private void showBar()
  {
    if ((this.barContainer != null) && (this.tabLayout != null)) {
      this.barContainer.setVisibility(View.VISIBLE);
    }
  }
  
  private class SelectBarHolder
    extends RecyclerView.ViewHolder
  {
    private LinearLayout tabContainer;
    
    public SelectBarHolder(View view)
    {
      super(view);
      this.tabContainer = ((LinearLayout)view.findViewById(1929773158));
    }
  }
}
