/*
 * Shows a titled, swipeable pager of scenic spots as one RecyclerView row, with six spots per page
 * and a row of page-indicator dots below it. createViewHolder inflates the row and keeps its
 * title, pager, container and dot strip in a PoiPagerViewHolder. bindViewHolder fills the row only
 * on its first call, because it clears needsBind; later binds of the same item leave the views as
 * they are. initViewPager splits the list into pages using pageCount, builds one grid and one dot
 * per page through addPageDot, and a page-change listener then recolours the dots. Tapping the
 * title logs a click trace and opens the item's button link.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.business.component.MyGridView;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.adapter.PoiAdapter;
import ctrip.android.tour.ttd.oneDayTravel.component.MViewPager;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.ItemViewTypes;
import ctrip.android.tour.ttd.oneDayTravel.model.MustScenicSpotInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.PoilineInfo;
import ctrip.android.tour.util.CommonUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MustScenicSpotItem  extends BaseViewHolder {
    private LayoutInflater inflater;
    private Context context;
    private Typeface typeface;
    /**
     * Set only by the constructor; it supplies the spot list, the button text and the button link
     * used when binding.
     */
    private MustScenicSpotInfo scenicSpotInfo;
    public MustScenicSpotItem(Context context,Boolean needsBind, Typeface typeface, MustScenicSpotInfo scenicSpotInfo){
        this.context = context;
        this.needsBind = needsBind;
        this.typeface = typeface;
        this.scenicSpotInfo = scenicSpotInfo;
        inflater = LayoutInflater.from(context);
        // All the type tags are fixed here, so the hosting adapter can tell this section apart
        // without reading its data.
        this.viewType = OneDayTravelViewHolderType.ScenicSpotRecommend;
    }

    @Override
    public int getItemType(int position) {
        // Ignores position and always returns the dayJxRequest constant, so every row built from
        // this item shares one RecyclerView view type.
        return ItemViewTypes.dayJxRequest;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new PoiPagerViewHolder(inflater.inflate(R.layout.layout_poi_pager_list,parent,false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // Binding is one-shot per item: the flag is cleared before any work, so a failure further
        // down is not retried on the next bind.
        if(needsBind){
            needsBind = false;
            PoiPagerViewHolder  pagerViewHolder = (PoiPagerViewHolder)holder;
            if(pagerViewHolder == null){
                pagerViewHolder.containerView.setVisibility(View.GONE);
            }else {
                // The whole section is hidden when there is no info object or its spot list is
                // missing or empty.
                if(scenicSpotInfo == null || scenicSpotInfo.getDataInfolist() == null || scenicSpotInfo.getDataInfolist().size() == 0){
                    pagerViewHolder.containerView.setVisibility(View.GONE);
                }else {
                    pagerViewHolder.containerView.setVisibility(View.VISIBLE);
                    try {
                        // The pages and dots are built before the title is set; if initViewPager
                        // throws, the catch below also skips the title and its click listener.
                        initViewPager(pagerViewHolder.pagerView,pagerViewHolder.dotLayout, scenicSpotInfo.getDataInfolist());
                        // With no button text, the title falls back to the current city name
                        // followed by a fixed "all day tours" text.
                        if (scenicSpotInfo.getButtontext() == null) {
                            pagerViewHolder.titleView.setText(GlobalConfig.getCity() + "全部一日游");
                        } else {
                            // Prefixing the empty string turns the button text into a String for
                            // setText.
                            pagerViewHolder.titleView.setText("" + scenicSpotInfo.getButtontext());
                        }
                        pagerViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map map = new HashMap();
                                // The trace sends poiid "all" and clkidx 999 together with the
                                // current city id and name.
                                map.put("poiid","all");
                                map.put("clkidx", 999);
                                map.put("gscityid",  GlobalConfig.getCityCode());
                                map.put("gscityname",GlobalConfig.getCity());
                                map.put("ttdver","713"+"00"+GlobalConfig.blank());
                                map.put("eventname",  "odthp_classic_btn");
                                CtripActionLogUtil.logTrace("ttd_comm_odthp_classic_click",map);
                                CtripActionLogUtil.logCode("act_daytour_poimore_new_" + "" + GlobalConfig.getCityCode());
                                // The button link is joined to an empty string, so openUrl always
                                // receives a String.
                                CtripH5Manager.openUrl(context,scenicSpotInfo.getButtonLink()+"",null);
                            }
                        });
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            }
        }
    }
    private void initViewPager(final ViewPager  viewPager,final LinearLayout dotLayout,ArrayList<PoilineInfo> poiList ){
        Log.e("nx", "initViewPager: itemNum                  null!!" );
        // The guard returns before dotLayout is cleared, so any pages and dots from an earlier
        // call stay in place.
        if(viewPager == null || dotLayout == null || poiList == null || poiList.size() == 0){
            return;
        }

        // Old dots are removed first so that refilling a recycled row does not add a second set of
        // dots.
        dotLayout.removeAllViews();
        ArrayList<View> views = new ArrayList<>();
        // itemIndex keeps counting across all pages, while itemNum is the page size.
        int itemIndex = 0 ,itemNum = 6; //一页显示六个景点
          final ArrayList<ImageView> dots = new ArrayList<>();

        // For example, 13 spots give 3 pages.
        int pageCount = pageCount(poiList.size());
        Log.e("nx", "initViewPager: itemNum                  "+pageCount );
        for (int i = 0; i < pageCount;i++){
            View view  = inflater.inflate(R.layout.item_poi_six_pager,null,false);
            MyGridView gridView = (MyGridView)view.findViewById(R.id.six_poi_gridview);
            int j = 0;
            List<PoilineInfo> poilineInfos = new ArrayList<>();
            // The loop always takes six steps, and indexes past the end of the list are skipped,
            // so the last page holds only the remainder: with 13 spots, page 3 gets only spot 12.
            while (j < itemNum){
                if(itemIndex < poiList.size()){
                    poilineInfos.add(poiList.get(itemIndex));
                }
                itemIndex ++;
                j++;
            }
            // Each grid gets its own page index i and only that page's slice of spots.
            PoiAdapter poiAdapter = new PoiAdapter(context,i,poilineInfos);
            gridView.setAdapter(poiAdapter);

            views.add(view);
            // One dot is added per page in page order, so dot i always matches page i.
            addPageDot(i,dotLayout,dots);
        }
        final ArrayList<View> pageViews = views;
        // The adapter hands out the views built above instead of inflating new ones:
        // instantiateItem adds the stored view and returns it, which is why the identity check in
        // isViewFromObject works, and destroyItem only detaches it.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pageViews.get(position) );
            }
        };
        viewPager.setAdapter(pagerAdapter);


        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot except the selected one gets the light colour, and the selected dot
                // gets the darker one; these are the same colours addPageDot uses for its starting
                // state.
                for (int i = 0;i< dots.size();i++){
                    if(i != position){
                        dots.get(i).setColorFilter(Color.parseColor("#e5e5e5"));
                    }
                }
                // This bounds check keeps a page with no matching dot from throwing.
                if(position < dots.size()){
                    dots.get(position).setColorFilter(Color.parseColor("#cccccc"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void addPageDot(int position,LinearLayout dotLayout,ArrayList<ImageView> dots){
        if(dots == null || dotLayout == null){
            return;
        }
        // Each dot is a 5.77dp square with a 9dp right margin, converted to pixels for this
        // context.
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(CommonUtil.dp2px(context,(float)5.77),CommonUtil.dp2px(context, (float) 5.77));
        dotParams.rightMargin = CommonUtil.dp2px(context,(float) 9);
        ImageView dot = new ImageView(context);
        dot.setImageDrawable(context.getResources().getDrawable(R.drawable.poicircle));
        // The background is fully transparent, so only the tinted circle drawable shows.
        dot.setBackgroundColor(Color.parseColor("#00ffffff"));
        // The first dot starts in the selected colour because the pager opens on page 0 and no
        // selection event fires for that first page.
        if(position == 0){
            dot.setColorFilter(Color.parseColor("#cccccc"));
        }else {
            dot.setColorFilter(Color.parseColor("#e5e5e5"));
        }
        dots.add(dot);
        dotLayout.addView(dot,dotParams);
    }
    /**
     * Rounds the division by six up: 13 / 6.0 = 2.17, truncated to 2, and because that differs
     * from 2.17 the result is 3; 12 gives exactly 2.0 and stays 2; 0 gives 0.
     */
    private int pageCount(int itemNum){
        double count = itemNum/6.0;
        int pageCount = (int)count;
        if(count != pageCount) {
            pageCount++;
        }
        return pageCount;
    }
    /**
     * Looks each child view up once when the row is created, so binding needs no more findViewById
     * calls.
     */
    private class PoiPagerViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private MViewPager pagerView;
        private RelativeLayout containerView;
        private LinearLayout dotLayout;
        public PoiPagerViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.six_poi_title);
            pagerView = (MViewPager) itemView.findViewById(R.id.poi_view_pager);
            containerView = (RelativeLayout)itemView.findViewById(R.id.six_poi_list_container);
            dotLayout = (LinearLayout)itemView.findViewById(R.id.poi_view_pager_dots);
        }
    }
}
