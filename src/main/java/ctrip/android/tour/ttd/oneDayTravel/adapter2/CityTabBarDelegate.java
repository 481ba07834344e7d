/*
 * Builds two matching rows of tabs from the same names: one inside a list item and one in a bar
 * inside the header view. A listener registered on the scroll registry keeps the selected tab the
 * same in both rows and shows or hides the header bar as the scroll position changes. Tapping any
 * tab asks the fragment to move to that tab's index and logs a trace event. Tabs are built only on
 * a bind that runs while needsBind is set, and that bind clears the flag.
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

import ctrip.android.tour.R;
import ctrip.android.tour.business.config.TourConfig;
import ctrip.android.tour.ttd.oneDayTravel.OneDayTravelFragmentV2;
import ctrip.android.tour.ttd.oneDayTravel.ScrollCallbackRegistry;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnScrollChangedListener;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.RequestCode;
import ctrip.android.tour.ttd.oneDayTravel.config.TravelConfig;
import ctrip.android.tour.util.CommonUtil;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CityTabBarDelegate extends BaseViewHolder {
    private Context context;
    private ArrayList<String> tabNames;
    /**
     * Source of the scroll and tab-change callbacks; when it is null, the header bar never reacts
     * to scrolling and the highlight never follows the content.
     */
    private ScrollCallbackRegistry scrollRegistry;
    private OneDayTravelFragmentV2 fragment;

    /**
     * These stay null when no header view is given; then only the in-list tabs are built, and
     * showBar and hideBar do nothing.
     */
    private LinearLayout hideableBar;
    /**
     * In-list tabs and header tabs, each in the same order as tabNames, so one index selects the
     * same tab in both lists.
     */
    private ArrayList<View> pinnedTabViews;
    private ArrayList<View> tabViews;
    private LinearLayout tabContainer;
    private LayoutInflater inflater;

    public CityTabBarDelegate(Context context, OneDayTravelFragmentV2 fragment,
                              View headerView, ArrayList<String> tabNames, ScrollCallbackRegistry scrollRegistry) {
        this.context = context;
        this.tabNames = tabNames;
        this.scrollRegistry = scrollRegistry;
        this.fragment = fragment;

        inflater = LayoutInflater.from(context);

        viewType = OneDayTravelViewHolderType.SelectButton;

        tabViews = new ArrayList<>();
        pinnedTabViews = new ArrayList<>();

        if(headerView != null){
            hideableBar = headerView.findViewById(R.id.tour_travel_city_top_bar_hidden);
            tabContainer = headerView.findViewById(R.id.tour_travel_city_top_bar_hidden_container);
        }
    }

    @Override
    public int getItemType(int position) {
        return RequestCode.bookRequest;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new TabBarHolder(inflater.inflate(R.layout.tour_view_day_travel_pinned_tab_bar, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // Later binds keep the tabs already built until needsBind is set again.
        if(needsBind == false) return;

        needsBind = false;

        TabBarHolder tabBarHolder = (TabBarHolder) holder;
        if(tabBarHolder == null) return;

        // With no tab names the in-list bar is hidden and no scroll listener is registered.
        if(tabNames == null || tabNames.size() == 0){
            tabBarHolder.container.setVisibility(View.GONE);
            return;
        }

        tabBarHolder.container.setVisibility(View.VISIBLE);

        // Both rows are rebuilt from the same names, which keeps their lists index-aligned for
        // highlightTab.
        buildTabs(tabBarHolder.container, pinnedTabViews);
        buildTabs(tabContainer, tabViews);

        if(scrollRegistry != null)
            scrollRegistry.setTabScrollListener(new OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int x, int y, int oldx, int oldy) {
                    // The bar shows when y is not below oldy, or when y is exactly one below and x
                    // did not grow; otherwise it hides. With oldy 100: y 100 or 120 shows, y 99
                    // shows only if x <= oldx, y 98 hides.
                    if((y == (oldy - 1) && x <= oldx) || y > (oldy - 1)){
                        showBar();
                    }
                    else hideBar();
                }

                @Override
                public void onTabChanged(int index) {
                    // The tab at this index becomes highlighted in both rows.
                    highlightTab(pinnedTabViews, index);
                    highlightTab(tabViews, index);
                }
            });
    }

    /**
     * Highlights only the tab at selection; with a single tab nothing is highlighted, matching
     * buildTabs, and an index outside the list leaves every tab plain.
     */
    private void highlightTab(ArrayList<View> views, int selection){
        for(int i = 0; i < views.size(); ++i){
            View view = views.get(i);
            TextView textView = (TextView) view.findViewById(R.id.tour_view_day_travel_tab_text);
            View line = view.findViewById(R.id.tour_view_day_travel_tab_selected);
            if(i == selection && views.size() != 1){
                textView.setTextColor(Color.parseColor("#19A0F0"));
                line.setVisibility(View.VISIBLE);
            }else{
                textView.setTextColor(Color.parseColor("#000000"));
                line.setVisibility(View.GONE);
            }
        }
    }

    private void buildTabs(LinearLayout container, ArrayList<View> views){
        if(context == null || views == null || container == null || tabNames == null || tabNames.size()==0)
            return;

        // Clearing the list and the container first lets a rebuild replace the tabs rather than
        // append duplicates.
        views.clear();
        container.removeAllViews();
        for(int i = 0; i < tabNames.size(); ++i){
            View view = LayoutInflater.from(context).inflate(R.layout.tour_view_day_travel_pinned_tab_bar_item, null, false);
            final TextView textView = (TextView) view.findViewById(R.id.tour_view_day_travel_tab_text);
            View line = view.findViewById(R.id.tour_view_day_travel_tab_selected);

            textView.setText("" + tabNames.get(i));
            textView.getPaint().setFakeBoldText(true);

            // The first tab starts highlighted before any tab-change callback arrives.
            if(i == 0){
                textView.setTextColor(Color.parseColor("#19A0F0"));
                line.setVisibility(View.VISIBLE);
            }
            else {
                textView.setTextColor(Color.parseColor("#000000"));
                line.setVisibility(View.GONE);
            }

            // Final copy of the loop index for the click listener; tabidx is logged 1-based, so
            // the first tab logs 1.
            final int tmpIndex = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click itself does not change the highlight; only onTabChanged does.
                    if(fragment != null)
                        fragment.setMoveToPositionByPosition(tmpIndex);

                    Map<String,Object> map = new HashMap();
                    map.put("tabname",""+tabNames.get(tmpIndex));
                    map.put("tabidx",tmpIndex+1);
                    map.put("gscityid",TravelConfig.getProductType());
                    map.put("gscityname", TravelConfig.getOriginCity());
                    map.put("ttdver",TourConfig.Version+TravelConfig.emptyString());
                    map.put("eventname","odthp_selected_tab");
                    CtripActionLogUtil.logTrace("ttd_comm_odthp_selectedtab_click",map);

                }
            });
            views.add(view);
            container.addView(view);

            // A lone tab is left plain and sized to its text with a 10dp left margin, overriding
            // the first-tab colours set above; with several tabs each gets width 0 and weight 1,
            // so they split the row equally.
            if(tabNames.size() == 1){
                textView.setTextColor(Color.parseColor("#000000"));
                line.setVisibility(View.GONE);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(CommonUtil.dp2px(context, 10), 0, 0, 0);
                view.setLayoutParams(params);
            }
            else view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    /**
     * INVISIBLE keeps the bar's space in the layout; both views must be present for hiding or
     * showing to happen.
     */
    private void hideBar(){
        if(hideableBar != null && tabContainer != null){
            hideableBar.setVisibility(View.INVISIBLE);
        }
    }

    private void showBar(){
        if(hideableBar != null && tabContainer != null){
            hideableBar.setVisibility(View.VISIBLE);
        }
    }

    private class TabBarHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;

        public TabBarHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.tour_view_day_travel_pinned_tab_container);
        }
    }
}
