/*
 * Lists every hot point of interest with no row cap, each row showing its name, the value from
 * getNums and, when present, a cover image. A click logs a trace and an action code with the poi
 * id and one-based slot, then opens the current city's day-tour page, taken from
 * OneDayTravelConfig, with that poi passed through the poiids parameter.
 */
package ctrip.android.tour.ttd.oneDayTravel.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.PoilineInfo;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.pic.support.ImageLoaderHelper;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门poi adapter
 */
public class PoiAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater;

    private List<PoilineInfo> pois;

    public PoiAdapter(Context mContext, List<PoilineInfo> pois) {
        context = mContext;
        inflater = LayoutInflater.from(context);
        this.pois = pois;
    }

    @Override
    public int getCount() {
        // Unlike the city adapters there is no cap of eight: 15 entries give 15 rows.
        if (pois == null || pois.size() <= 0) {
            return 0;
        } else {
            return pois.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // The holder keeps the cover, count and title views in the row's tag so recycled rows
            // skip the three lookups.
            convertView = inflater.inflate(R.layout.att_hot_poi_list_item_layout, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.att_poi_cover_img);
            holder.countView = (TextView) convertView.findViewById(R.id.att_poi_order_count);
            holder.titleView = (TextView) convertView.findViewById(R.id.att_poi_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            if (pois.size() >= (position + 1)) {
                holder.titleView.setText(pois.get(position).getPoiname());
                // Appending an empty string turns getNums into a String, so setText takes the
                // CharSequence overload and shows the value as text.
                holder.countView.setText(pois.get(position).getNums() + "");
                // When getCimg is null the image call is skipped and the ImageView is emptied, so a
                // recycled row keeps no earlier poi's picture.
                if (pois.get(position).getCimg() != null) {
                    ImageLoaderHelper.displaySmallImage(holder.imageView, pois.get(position).getCimg());
                } else {
                    holder.imageView.setImageDrawable(null);
                }
                // The listener is set anew on each bind so a recycled row logs and opens the poi
                // at its current position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Map<String, Object> metrics = new HashMap<>();

                        metrics.put("page_id", OneDayTravelConfig.getPageId());
                        //目的地城市ID
                        metrics.put("sitecityid", OneDayTravelConfig.getCityId());
                        //poiid
                        metrics.put("poiid", pois .get(position).getPoiid());
                        //点击位置
                        metrics.put("clkidx", position + 1);

                        metrics.put("gscityid", OneDayTravelConfig.getCityId());

                        metrics.put("gscityname", OneDayTravelConfig.getCityName());

                        metrics.put("eventname", "odthp_classic_btn");

                        CtripActionLogUtil.logTrace("ttd.odthp", metrics);

                        //打点
                        CtripActionLogUtil.logCode("act_daytour_poi_" + pois
                                .get(position)
                                .getPoiid() +
                                "_" + (position + 1) +
                                "_" + OneDayTravelConfig.getCityId());

                        // Unlike the city adapters, the page stays on the current city's name and
                        // id and passes the clicked poi through poiids instead of switching city.
                        String url = "/activity/index.html#/webapp/activity/daytour/dt-"
                                + OneDayTravelConfig.getCityName() + "-"
                                + OneDayTravelConfig.getCityId() +
                                "?titlename=" + OneDayTravelConfig.getCityName() +
                                "&poiids=" + pois
                                .get(position).getPoiid() +
                                "&from_native_page=1";

                        CtripH5Manager.openUrl(context, url, null);
                    }
                });
            }
        } catch (Exception e) {
            e.toString();
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView countView;
        TextView titleView;
    }
}
