/*
 * Shows up to eight city names from one group of hotCities, the group picked by selectedIndex at
 * construction. A row click logs a trace and an action code built from the clicked city's id and
 * its one-based slot, then opens that city's day-tour web page. The current page id, city id and
 * name come from OneDayTravelConfig at click time.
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
import ctrip.android.tour.ttd.oneDayTravel.model.HotcityInfo;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门城市adapter
 */
public class HotCityAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater;

    /**
     * -1 means no group is chosen and no rows show; any other value is used directly as an index
     * into hotCities.
     */
    private int selectedIndex = -1;
    private List<HotcityInfo> hotCities;

    public HotCityAdapter(Context mContext, int selectedIndex, List<HotcityInfo> hotCitys) {
        context = mContext;
        inflater = LayoutInflater.from(context);
        this.hotCities = hotCitys;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // Checks run in order, so each get only runs once the value before it is known non-null; a
        // group of 12 cities gives 8 rows, one of 5 gives 5.
        if (selectedIndex == -1) {
            return 0;
        } else if (hotCities == null ||
                hotCities.get(selectedIndex) == null ||
                hotCities.get(selectedIndex).getCitys() == null ||
                hotCities.get(selectedIndex).getCitys().size() <= 0) {
            return 0;
        } else {
            if (hotCities.get(selectedIndex).getCitys().size() > 8) {
                return 8;
            } else {
                return hotCities.get(selectedIndex).getCitys().size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Reads from the same group getCount measured, so positions 0 to getCount-1 map to that
        // group's first cities.
        return hotCities.get(selectedIndex).getCitys().get(position);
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

            // The holder goes into the view's tag so a recycled row reuses its TextView instead of
            // looking it up again.
            convertView = inflater.inflate(R.layout.att_hot_city_list_item_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.att_hot_city_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The listener is set anew on every bind, so a recycled row logs and opens the city at
            // its current position, not the one it showed before.
            if (hotCities.get(selectedIndex).getCitys().size() >= (position + 1)) {
                holder.nameView.setText(hotCities.get(selectedIndex).getCitys().get(position).getName());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Map<String, Object> metrics = new HashMap<>();
                        metrics.put("page_id", OneDayTravelConfig.getPageId());
                        //点击的城市ID
                        metrics.put("clkcityid", hotCities.get(selectedIndex).getCitys().get(position).getId());
                        //目的地城市ID
                        metrics.put("sitecityid", OneDayTravelConfig.getCityId());
                        //目的地城市ID
                        metrics.put("gscityid", OneDayTravelConfig.getCityId());
                        //入口类型
                        metrics.put("desttype", "around"); //入口类型
                        //点击坑位
                        metrics.put("clkidx", position+1);

                        metrics.put("eventname", "odthp_hotcity_btn");

                        metrics.put("gscityname", OneDayTravelConfig.getCityName());

                        CtripActionLogUtil.logTrace("ttd.odthp", metrics);

                        // The action code joins the clicked city id and its one-based slot, e.g.
                        // city id 7 in the third row gives act_daytour_city_7_3.
                        CtripActionLogUtil.logCode("act_daytour_city_"+hotCities
                                .get(selectedIndex)
                                .getCitys()
                                .get(position).getId()+"_"+(position+1));

                        // The page path carries the clicked city's name and id, titlename repeats
                        // the name, and from_native_page=1 is appended.
                        String url = "/activity/index.html#/webapp/activity/daytour/dt-" +
                                hotCities.get(selectedIndex).getCitys().get(position).getName()
                                + "-" + hotCities.get(selectedIndex).getCitys().get(position).getId() +
                                "?titlename=" + hotCities.get(selectedIndex).getCitys().get(position)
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
