/*
 * Builds and binds a row of attraction-based day-tour lines: a grid of lines plus a button that
 * opens the city's full day-tour listing as an H5 page. It reads the city id, city name, page id
 * and product count from the shared OneDayTravelConfig, so those must be set before the first
 * bind. setPoiLines supplies the grid data. onBindViewHolder fills the row only once, while
 * needsBind is true.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.business.component.MyGridView;
import ctrip.android.tour.ttd.oneDayTravel.list.PoiAdapter;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.PoilineInfo;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiLineItem extends BaseItem{
    private Context context;
    private LayoutInflater inflater;
    private Typeface typeface;
    private List<PoilineInfo> poiLines;   //景点玩乐推荐

    /**
     * change seeds needsBind. typeface may be null, in which case the title keeps the font from
     * its layout.
     */
    public PoiLineItem(Context context, Boolean change,Typeface typeface) {
        this.context = context;
        this.needsBind = change;
        this.typeface=typeface;
        inflater = LayoutInflater.from(context);
        viewType = OneDayTravelViewHolderType.ScenicSpotRecommend;
    }

    public void setPoiLines(List<PoilineInfo> poiLines) {
        this.poiLines = poiLines;
    }

    @Override
    public int getViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PoiLineHolder(inflater.inflate(R.layout.odt_page_list_item_poi_line_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // Only the first bind does work; the flag is cleared up front, so a later bind leaves the
        // holder as it was.
        if (needsBind) {
            needsBind = false;
            PoiLineHolder poiLineHolder = (PoiLineHolder) holder;
            if (null == poiLineHolder) {
                poiLineHolder.container.setVisibility(View.GONE);
            } else {
                // The row needs a nonempty list and more than 20 products: a count of 20 hides it,
                // and 21 shows it.
                if (poiLines == null || poiLines.size() == 0 || OneDayTravelConfig.getProductCount() <= 20) {
                    poiLineHolder.container.setVisibility(View.GONE);
                } else {
                    poiLineHolder.container.setVisibility(View.VISIBLE);
                    // Any exception during setup is caught and dropped, leaving the container
                    // visible with whatever parts were set before the failure.
                    try {
                        if (typeface != null) {
                            poiLineHolder.titleView.setTypeface(typeface);
                        }

                        poiLineHolder.gridView.setAdapter(new PoiAdapter(context, poiLines));

                        poiLineHolder.allButton.setText(OneDayTravelConfig.getCityName() + "全部一日游");
                        // The listener reads the config when tapped, not when bound, so a city
                        // change after binding shows up in the logged values and the URL.
                        poiLineHolder.allButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map map = new HashMap();
                                map.put("page_id", OneDayTravelConfig.getPageId());//页面ID
                                map.put("cityid", OneDayTravelConfig.getCityId());
                                // cityid and gscityid both carry the same city id in the trace
                                // payload.
                                map.put("gscityid", OneDayTravelConfig.getCityId());
                                map.put("gscityname", OneDayTravelConfig.getCityName());
                                map.put("eventname", "odthp_allodt_btn");
                                CtripActionLogUtil.logTrace("ttd.odthp", map);
                                CtripActionLogUtil.logCode("act_daytour_poimore_new_" + OneDayTravelConfig.getCityId());
                                // For example, city name X and id 7 give a path ending in
                                // dt-X-7?titlename=X&from_native_page=1. The name is inserted as
                                // is, without URL encoding.
                                String url = "/activity/index.html#/webapp/activity/daytour/dt-" + OneDayTravelConfig.getCityName() + "-" + OneDayTravelConfig.getCityId() + "?titlename=" + OneDayTravelConfig.getCityName() + "&from_native_page=1";
                                CtripH5Manager.openUrl(context, url, null);
                            }
                        });
                    } catch (Exception e) {
                       e.toString();
                    }

                }
            }
        }
    }

    private class PoiLineHolder extends RecyclerView.ViewHolder {

        private TextView allButton;
        private TextView titleView;
        private MyGridView gridView;
        private RelativeLayout container;

        public PoiLineHolder(View itemView) {
            super(itemView);
            allButton = (TextView) itemView.findViewById(R.id.all_one_day_btn);
            titleView = (TextView) itemView.findViewById(R.id.poi_line_title_view);
            gridView = (MyGridView) itemView.findViewById(R.id.poi_line_grid_view);
            container = (RelativeLayout) itemView.findViewById(R.id.container);

        }
    }
}
