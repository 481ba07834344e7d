/*
 * Shows a single, unpaged grid of scenic spots under a title, with a "more" link, as one
 * RecyclerView row. setPoiList supplies the spots before binding. bindViewHolder fills the row
 * only once, and hides it when the list is empty or GlobalConfig.getProductCount() is 20 or less. Tapping
 * the more link logs the same click trace as MustScenicSpotItem's title and opens an H5 list page
 * built from the current city's name and code.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.business.component.MyGridView;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.adapter.PoiAdapter;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.PoilineInfo;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScenicSpotViewHolder extends BaseViewHolder{
    private LayoutInflater inflater;
    private Context context;
    private Typeface typeface;
    /**
     * Set through setPoiList and read only on the first bind.
     */
    private List<PoilineInfo> poiList;
    public ScenicSpotViewHolder(Context context,Boolean needsBind, Typeface typeface){
           this.context = context;
           this.needsBind = needsBind;
           this.typeface = typeface;
          inflater = LayoutInflater.from(context);
          this.viewType = OneDayTravelViewHolderType.ScenicSpotRecommend;
    }

    public void setPoiList(List<PoilineInfo> pList){
        this.poiList = pList;
    }

    @Override
    public int getItemType(int position) {
        // Returns the position unchanged as the view type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new PoiListViewHolder(inflater.inflate(R.layout.layout_poi_list,parent,false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        if(needsBind){
            needsBind = false;
            PoiListViewHolder  poiListViewHolder = (PoiListViewHolder)holder;
            if(poiListViewHolder == null){
                poiListViewHolder.containerView.setVisibility(View.GONE);
            }else {
                // The product count threshold is exclusive: a count of 20 hides the row and 21 shows it.
                if(poiList == null || poiList.size() == 0 || GlobalConfig.getProductCount() <= 20){
                    poiListViewHolder.containerView.setVisibility(View.GONE);
                }else {
                    poiListViewHolder.containerView.setVisibility(View.VISIBLE);
                    try {
                        // The typeface is applied only when one was given, so the layout's own
                        // font stays otherwise.
                        if( typeface != null){
                            poiListViewHolder.titleView.setTypeface(typeface);
                        }
                        // The whole list goes to one PoiAdapter with page index 0, unlike
                        // MustScenicSpotItem, which gives each adapter six spots.
                        PoiAdapter poiAdapter = new PoiAdapter(context, 0, poiList);
                        poiListViewHolder.gridView.setAdapter(poiAdapter);
                        // The link text is the current city name followed by a fixed "all day
                        // tours" text.
                        poiListViewHolder.moreView.setText(GlobalConfig.getCity() + "全部一日游");
                        poiListViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // These trace fields match the title click in MustScenicSpotItem,
                                // so both buttons log the same event.
                                Map map = new HashMap();
                                map.put("poiid","all");
                                map.put("clkidx", 999);
                                map.put("gscityid",  GlobalConfig.getCityCode());
                                map.put("gscityname",GlobalConfig.getCity());
                                map.put("ttdver","713"+"00"+GlobalConfig.blank());
                                map.put("eventname",  "odthp_classic_btn");
                                CtripActionLogUtil.logTrace("ttd_comm_odthp_classic_click",map);
                                CtripActionLogUtil.logCode("act_daytour_poimore_new_" + "" + GlobalConfig.getCityCode());
                                //跳转至热门景点列表页
                                String url = "/activity/index.html#/webapp/activity/daytour/dt-"+GlobalConfig.getCity()+"-"+GlobalConfig.getCityCode()+"?titlename=" +GlobalConfig.getCity()+ "&from_native_page=1" + "&isHideNavBar=YES";
                                // The path embeds the city name and code, and the query also
                                // passes the name as titlename along with the native-page and
                                // hide-nav-bar flags.
                                CtripH5Manager.openUrl(context,url,null);
                            }
                        });
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            }
        }
    }
    /**
     * moreView is bound to six_poi_title, the id MustScenicSpotItem uses for its title, and
     * titleView to poi_view_title, so the "more" text appears in the six_poi_title view.
     */
    private class PoiListViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView,moreView;
        private MyGridView gridView;
        private RelativeLayout containerView;
        public PoiListViewHolder(View itemView) {
            super(itemView);
            moreView = (TextView)itemView.findViewById(R.id.six_poi_title);
            titleView = (TextView)itemView.findViewById(R.id.poi_view_title);
            gridView =(MyGridView)itemView.findViewById(R.id.six_poi_gridview);
            containerView = (RelativeLayout)itemView.findViewById(R.id.six_poi_list_container);
        }
    }
}
