/*
 * Shows up to eight recommended city names using the hot-city cell layout. A click logs a
 * change-city trace holding both the current and the target city, logs a code string, then opens
 * the H5 day-tour page for the target, built from its name and gsaid.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.RecommendInfo;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendAdapter extends BaseAdapter {

    private  Context context = null;
    private LayoutInflater inflater;
    private List<RecommendInfo> items;

    public RecommendAdapter(Context context, List<RecommendInfo> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0, and more than eight are capped: 10 items give 8, 3 give 3.
        return (items == null || items.size() == 0) ? 0 : items.size() > 8 ? 8
                : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers must pass a position below getCount, because the list is read directly.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder h = null;
        if (convertView == null) {
            h = new Holder();
            // Reuses the hot-city item layout, so the name view is looked up by the city_name id.
            convertView = inflater.inflate(R.layout.ttd_one_day_hot_city_item, null);
            h.nameView = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(h);
        } else
            h = (Holder) convertView.getTag();

        try {
            // Skips binding for a position past the list; a recycled cell then keeps its earlier
            // text and listener.
            if (items.size() >= position + 1) {

                h.nameView.setText(items.get(position).getName());

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Map<String, Object> tracemap = new HashMap<String, Object>();
                        // The trace records the page id, the target city under the changeto keys,
                        // and the current city under gscityid and gscityname.
                        tracemap.put("page_id", GlobalConfig.getPageId());
                        tracemap.put("gscityidchangeto", items.get(position)
                                .getGsaid());
                        tracemap.put("gscitynamechangeto", items.get(position)
                                .getName());
                        tracemap.put("gscityid", GlobalConfig.getCityCode());
                        tracemap.put("gscityname", GlobalConfig.getCity());
                        tracemap.put("eventname", "odthp_whitelist_changecity");
                        tracemap.put("ttdver", "71300"
                                + GlobalConfig.blank());
                        CtripActionLogUtil.logTrace(
                                "ttd_comm_odthp_whitelistchangecity_click",
                                tracemap);
                        // Example: current city code 2 and target gsaid 7 give
                        // act_daytour_reccity_2_7.
                        CtripActionLogUtil.logCode("act_daytour_reccity_"
                                + GlobalConfig.getCityCode() + "_"
                                + items.get(position).getGsaid());

                        // Uses the same URL shape as the hot-city cells, with gsaid in place of
                        // the city id.
                        String url = "/activity/index.html#/webapp/activity/daytour/dt-"
                                + items.get(position).getName()
                                + "-"
                                + items.get(position).getGsaid()
                                + "?titlename="
                                + items.get(position).getName()
                                + "&from_native_page=1" + "&isHideNavBar=YES";

                        CtripH5Manager.openUrl(context, url,
                                null);
                    }
                });

            }
        } catch (Exception e) {
            e.toString();
        }
        return convertView;
    }

    /**
     * Holds the one name view of a cell and is stored as that cell's tag.
     */
    private class Holder {
        TextView nameView;
    }
}
