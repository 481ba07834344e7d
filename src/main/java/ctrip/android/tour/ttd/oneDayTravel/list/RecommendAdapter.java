/*
 * Lists up to eight recommended cities by name; a row click records a switch from the current city
 * to the clicked one, then opens that city's day-tour web page. A click sends two traces, one for
 * the button and one for the city change, plus an action code, pairing the current city from
 * OneDayTravelConfig with the clicked city's gsaid. The list is kept by reference, so changes to
 * it show on the next getCount or bind.
 */
package ctrip.android.tour.ttd.oneDayTravel.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.RecommendInfo;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐城市adapter
 */
public class RecommendAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater;

    private List<RecommendInfo> recommends;

    public RecommendAdapter(Context mContext, List<RecommendInfo> recommends) {
        context = mContext;
        inflater = LayoutInflater.from(context);
        this.recommends = recommends;
    }

    @Override
    public int getCount() {
        // Null and empty both give 0 rows; 3 entries give 3, 20 give 8.
        if (recommends != null && recommends.size() != 0) {
            if (recommends.size() <= 8) {
                return recommends.size();
            }
            return 8;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Any position below getCount is a valid index, since getCount never exceeds the list
        // size.
        return recommends.get(position);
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

            // Uses the same row layout and name field as HotCityAdapter; the holder kept in the
            // tag spares the lookup on recycled rows.
            convertView = inflater.inflate(R.layout.att_hot_city_list_item_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.att_hot_city_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // If the list has shrunk below this position, binding is skipped and the row keeps its
            // previous text and listener.
            if (recommends.size() >= (position + 1)) {
                holder.nameView.setText(recommends.get(position).getName());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Map<String, Object> metrics = new HashMap<>();
                        metrics.put("page_id", OneDayTravelConfig.getPageId());
                        //点击的城市ID
                        metrics.put("clkcityid", recommends.get(position).getGsaid());
                        //目的地城市ID
                        metrics.put("sitecityid", OneDayTravelConfig.getCityId());
                        //目的地城市ID
                        metrics.put("gscityid", OneDayTravelConfig.getCityId());
                        //入口类型
                        metrics.put("desttype", "recommend");
                        //点击坑位
                        metrics.put("clkidx", position+1);

                        // Shares its event name with HotCityAdapter; desttype "recommend" rather
                        // than "around" is what tells the two entry points apart.
                        metrics.put("eventname", "odthp_hotcity_btn");

                        metrics.put("gscityname", OneDayTravelConfig.getCityName());

                        CtripActionLogUtil.logTrace("ttd.odthp", metrics);


                        // Second trace records the city change: the clicked gsaid and name as the
                        // new values beside the current id and name from OneDayTravelConfig.
                        Map<String, Object> metrics1 = new HashMap<>();
                        metrics1.put("page_id", OneDayTravelConfig.getPageId());
                        //点击的城市ID
                        metrics1.put("gscityidchangeto", recommends.get(position).getGsaid());
                        metrics1.put("gscitynamechangeto", recommends.get(position).getName());
                        metrics1.put("gscityid", OneDayTravelConfig.getCityId());
                        metrics1.put("gscityname", OneDayTravelConfig.getCityName());

                        metrics1.put("eventname", "odthp_whitelist_changecity");

                        CtripActionLogUtil.logTrace("ttd.odthp", metrics1);


                        // The code is the current city id then the clicked gsaid, e.g. current 2
                        // and clicked 7 give act_daytour_reccity_2_7; no slot number is included.
                        CtripActionLogUtil.logCode("act_daytour_reccity_"+OneDayTravelConfig.getCityId()+"_"+
                                recommends
                                .get(position).getGsaid());

                        // The page is built from the recommended city's name and gsaid, so it
                        // opens that city, not the current one.
                        String url = "/activity/index.html#/webapp/activity/daytour/dt-" +
                                recommends.get(position)
                                        .getName()
                                + "-"
                                + recommends.get(position)
                                .getGsaid() +
                                "?titlename=" +
                                recommends.get(position)
                                        .getName() +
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
        TextView nameView;
    }
}
