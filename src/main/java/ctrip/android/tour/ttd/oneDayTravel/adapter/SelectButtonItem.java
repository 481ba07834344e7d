/*
 * Builds and binds the tab bar row that jumps the list to its product sections, or an empty-state
 * header when the product count is zero. Tab taps call the DayTourTabController with target
 * positions computed from tabOffset plus the section sizes held in OneDayTravelConfig, so those
 * counts must be current when a tab is tapped. isShowNearby decides between two and three visible
 * tabs. All of this is set up only on the first bind, while needsBind is true.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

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

import ctrip.android.tour.R;
import ctrip.android.tour.business.component.ScrollableIndicator;
import ctrip.android.tour.ttd.oneDayTravel.callback.DayTourTabController;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;

public class SelectButtonItem extends BaseItem{


    private Context context;
    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * Width of one tab, derived from containerWidth at bind time: half of it with two tabs, a
     * third with three.
     */
    private int itemWidth=0;
    private int containerWidth=0;
    /**
     * List position of the first section; every tab target is this value plus the sizes of the
     * sections before it.
     */
    private int tabOffset=9;
    private DayTourTabController tabController;

    /**
     * containerWidth is divided up and used directly as layout widths, so it must be in pixels.
     * tabController may be null, in which case tab taps do nothing.
     */
    public SelectButtonItem(Context context,Typeface typeface,int containerWidth,DayTourTabController tabController,Boolean change) {
        this.context = context;
        this.needsBind = change;
        this.containerWidth=containerWidth;
        this.tabController=tabController;
        this.typeface=typeface;
        inflater = LayoutInflater.from(context);
        viewType = OneDayTravelViewHolderType.SelectButton;
    }


    @Override
    public int getViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SelectButtonHolder(inflater.inflate(R.layout.odt_page_list_item_select_button_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // Work is done once, and the flag is cleared before the holder is checked, so a null
        // holder still uses up the single bind.
        if (needsBind) {
            needsBind = false;
            SelectButtonHolder selectButtonHolder=(SelectButtonHolder)holder;
            if (null!=selectButtonHolder){
                Log.e("123",OneDayTravelConfig.getProductCount()+"onBindViewHolder:---------------------- "+OneDayTravelConfig.getOtherProductCount());

                // There are three cases. If both counts are zero, both containers hide. If only
                // the product count is zero, the empty header shows. Otherwise the tab bar shows.
                if (OneDayTravelConfig.getProductCount() == 0 && OneDayTravelConfig.getOtherProductCount() == 0) {
                    selectButtonHolder.emptyContainer.setVisibility(View.GONE);
                    selectButtonHolder.tabContainer.setVisibility(View.GONE);
                } else if (OneDayTravelConfig.getProductCount() == 0) {
                    selectButtonHolder.emptyContainer.setVisibility(View.VISIBLE);
                    selectButtonHolder.tabContainer.setVisibility(View.GONE);
                    // The header text uses the city name when nearby results are shown, and the
                    // area name otherwise.
                    if (OneDayTravelConfig.isShowNearby()) {
                        selectButtonHolder.emptyText.setText(OneDayTravelConfig.getCityName()+"周边玩乐");
                    } else {
                        selectButtonHolder.emptyText.setText(OneDayTravelConfig.getAreaName()+"更多玩乐");
                    }
                } else {
                    selectButtonHolder.emptyContainer.setVisibility(View.GONE);
                    selectButtonHolder.tabContainer.setVisibility(View.VISIBLE);
                    // Any exception during tab setup is caught and dropped, so the tab bar can
                    // stay visible with some listeners unset.
                    try {
                        // Without nearby results the second tab gets width 0 and weight 0, so it
                        // vanishes and the other two split the row. For example, containerWidth
                        // 720 gives itemWidth 360, and the divider is sized to one tab.
                        if (!OneDayTravelConfig.isShowNearby()) {
                            itemWidth = containerWidth / 2;
                            // Resets the indicator to offset 0, the first tab, on every effective
                            // bind.
                            selectButtonHolder.scrollIndicator.smoothScrollTo(0 * itemWidth);
                            selectButtonHolder.divider.getLayoutParams().width = itemWidth;
                            selectButtonHolder.divider.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                            selectButtonHolder.secondTab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));

                        } else {
                            // With nearby results all three tabs share the row; containerWidth 720
                            // gives itemWidth 240.
                            itemWidth = containerWidth / 3;
                            selectButtonHolder.scrollIndicator.smoothScrollTo(0 * itemWidth);
                            selectButtonHolder.divider.getLayoutParams().width = itemWidth;
                            selectButtonHolder.divider.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                            selectButtonHolder.secondTab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                            // The second tab's listener is attached only in the three-tab case,
                            // since in the two-tab layout it has no width.
                            selectButtonHolder.secondTab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (tabController!=null){
                                        // For example, tabOffset 9 and a first section of 5 items
                                        // moves the list to position 14.
                                        tabController.setMoveToPosition(tabOffset+OneDayTravelConfig.getSectionCount(0));
                                    }
                                }
                            });
                        }
                        selectButtonHolder.firstTab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tabController!=null){
                                    tabController.setMoveToPosition(tabOffset);
                                }

                            }
                        });

                        // The third tab skips both earlier sections when nearby results show, and
                        // only the first otherwise. With sections of 5 and 3 that is position 17
                        // or 14.
                        selectButtonHolder.thirdTab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tabController!=null){
                                    if (OneDayTravelConfig.isShowNearby()) {
                                        tabController.setMoveToPosition(tabOffset+OneDayTravelConfig.getSectionCount(0)+OneDayTravelConfig.getSectionCount(1));
                                    } else {
                                        tabController.setMoveToPosition(tabOffset+OneDayTravelConfig.getSectionCount(0));
                                    }
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.toString();
                    }

                }
            }
        }
    }


    private class SelectButtonHolder extends RecyclerView.ViewHolder {

        private RelativeLayout emptyContainer;
        private LinearLayout tabContainer;
        private TextView emptyText;
        private View divider;
        private ScrollableIndicator scrollIndicator;  //游标
        private TextView firstTab;
        private TextView secondTab;
        private TextView thirdTab;

        public SelectButtonHolder(View itemView) {
            super(itemView);
            emptyContainer=(RelativeLayout)itemView.findViewById(R.id.select_header_empty_action_container);
            tabContainer=(LinearLayout)itemView.findViewById(R.id.select_header_action_tab_container);
            emptyText=(TextView)itemView.findViewById(R.id.select_header_empty_action_txt);
            divider=itemView.findViewById(R.id.indicator_divider_view);
            scrollIndicator=(ScrollableIndicator)itemView.findViewById(R.id.scroll_indicator);
            firstTab=(TextView)itemView.findViewById(R.id.tab_view_first);
            secondTab=(TextView)itemView.findViewById(R.id.tab_view_second);
            thirdTab=(TextView)itemView.findViewById(R.id.tab_view_third);
        }
    }

}
