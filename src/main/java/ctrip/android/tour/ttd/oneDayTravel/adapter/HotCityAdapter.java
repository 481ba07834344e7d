/*
 * Supplies a list widget with up to eight city names, taken from one group in a list of hot-city
 * groups; the constructor's index picks the group. getCount guards and caps the size. getView
 * inflates a new cell or reuses a recycled one through a holder tag, fills in the name and
 * attaches a click handler. A click logs a trace map and a code string through the action log
 * utility, then opens an H5 day-tour page built from the city's name and id.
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
import ctrip.android.tour.ttd.oneDayTravel.model.HotcityInfo;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotCityAdapter extends BaseAdapter {

    private  Context context = null;
    private LayoutInflater inflater;
    /**
     * Chooses which entry of groups feeds the cells; -1 means no group is chosen, and getCount
     * then returns 0.
     */
    private int groupIndex = -1;
    private List<HotcityInfo> groups;

    public HotCityAdapter(Context context, int groupIndex,
                          List<HotcityInfo> groups) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.groupIndex = groupIndex;
    }

    @Override
    public int getCount() {

        // The -1 check comes before any access to groups, so groups may be null in that case.
        // Otherwise a null list, null group, null or empty city list gives 0, and larger lists are
        // capped: 12 cities give 8, 5 cities give 5.
        if (groupIndex == -1) {

            return 0;
        } else {
            // at most 8 cities are shown
            return (groups == null || groups.get(groupIndex) == null || groups
                    .get(groupIndex).getCitys() == null || groups.get(groupIndex)
                    .getCitys().size() <= 0) ? 0
                    : groups.get(groupIndex).getCitys().size() > 8 ? 8 : groups
                    .get(groupIndex).getCitys().size();
        }
    }

    @Override
    public Object getItem(int position) {

        // Callers must pass a valid groupIndex and a position below getCount, because the lookup
        // goes straight through groups and the group's city list.
        return groups.get(groupIndex).getCitys().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder h = null;
        // A cell is inflated only when no recycled view is passed in; the Holder kept as the
        // view's tag saves the findViewById lookup when the view is reused.
        if (convertView == null) {
            h = new Holder();
            convertView = inflater.inflate(R.layout.ttd_one_day_hot_city_item, null);
            h.nameView = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(h);
        } else
            h = (Holder) convertView.getTag();

        // Any exception while binding is caught, and the cell is returned in whatever state
        // binding reached.
        try {
            // Skips binding when position is past the city list: with 3 cities, position 3 fails
            // because 3 >= 4 is false, and a recycled cell then keeps its earlier text and
            // listener.
            if (groups.get(groupIndex).getCitys().size() >= position + 1) {

                h.nameView.setText(groups.get(groupIndex).getCitys()
                        .get(position).getName());

                // The listener captures position and rereads groups on every click, so it acts on
                // the list contents at click time rather than at bind time.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<String, Object> tracemap = new HashMap<String, Object>();
                        tracemap.put(
                                "clkcityid",
                                groups.get(groupIndex).getCitys()
                                        .get(position).getId());
                        tracemap.put("gscityid", GlobalConfig.getCityCode());
                        tracemap.put("gscityname", GlobalConfig.getCity());
                        tracemap.put("desttype", "around");
                        // clkidx is one-based, so position 0 is logged as 1.
                        tracemap.put("clkidx", position+1);
                        tracemap.put("ttdver", "71300"
                                + GlobalConfig.blank());
                        tracemap.put("eventname", "odthp_hotcity_btn");
                        CtripActionLogUtil.logTrace("ttd_comm_odthp_hotcity_click",
                                tracemap);
                        // For example, city id 2 at position 0 produces the code
                        // act_daytour_city_2_1.
                        CtripActionLogUtil.logCode("act_daytour_city_"
                                + groups.get(groupIndex).getCitys()
                                .get(position).getId() + "_" + (position + 1));

                        // The relative URL has the form dt-<name>-<id>, followed by the name again
                        // as titlename and two fixed flags. It is opened through the H5 manager
                        // with the adapter's context.
                        String url = "/activity/index.html#/webapp/activity/daytour/dt-"
                                + groups.get(groupIndex).getCitys()
                                .get(position).getName()
                                + "-"
                                + groups.get(groupIndex).getCitys()
                                .get(position).getId()
                                + "?titlename="
                                + groups.get(groupIndex).getCitys()
                                .get(position).getName()
                                + "&from_native_page=1"
                                + "&isHideNavBar=YES";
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
