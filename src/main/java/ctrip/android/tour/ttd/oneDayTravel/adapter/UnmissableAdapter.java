/*
 * Binds local activity entries, each with a title from viewname and an optional label shown in a
 * subtitle container. A click logs a trace with the one-based index and name, then opens the
 * entry's jump url through the H5 manager. The count has no cap, and getItem returns null instead
 * of throwing when the position is out of range.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.LocalDataInfo;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UnmissableAdapter extends BaseAdapter {

    private  Context context = null;
    private LayoutInflater inflater;
    private ArrayList<LocalDataInfo> items;

    public UnmissableAdapter(Context context, ArrayList<LocalDataInfo> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // Counts every entry; a null list gives 0.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the list size, for example position 3 on a list
        // of 3.
        return (items == null || position >= items.size()) ? null
                : items.get(position);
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
            // A cell is inflated only when no recycled view is passed in; the Holder in the tag
            // keeps the title, subtitle and container views.
            convertView = inflater.inflate(R.layout.ttd_one_day_what_item, null);
            h.title = (TextView) convertView.findViewById(R.id.title);
            h.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            h.container = (RelativeLayout) convertView.findViewById(R.id.subtitle_container);
            convertView.setTag(h);
        } else
            h = (Holder) convertView.getTag();

        try {

            // Skips binding for a position past the list; a recycled cell then keeps its earlier
            // content and listener.
            if (items.size() >= position + 1) {
                h.title.setText(items.get(position).getViewname());

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<String, Object> tracemap = new HashMap<String, Object>();
                        // clkidx is one-based: position 0 is logged as 1.
                        tracemap.put("clkidx", position + 1);
                        tracemap.put("clkname", items.get(position)
                                .getViewname());
                        tracemap.put("gscityid", GlobalConfig.getCityCode());
                        tracemap.put("gscityname", GlobalConfig.getCity());
                        tracemap.put("ttdver", "71300"
                                + GlobalConfig.blank());
                        tracemap.put("eventname", "odthp_unmissableact_btn");
                        CtripActionLogUtil.logTrace(
                                "ttd_comm_odthp_unmissableact_click",
                                tracemap);
                        if (items.get(position).getJumpurl() != null) {
                            CtripH5Manager.openUrl(context,
                                    items.get(position).getJumpurl(), null);
                        } else {
                            CtripH5Manager.openUrl(context,
                                    items.get(position).getJumpurl(), null);
                        }
                    }
                });
                // A null or empty label hides the whole container with GONE, which frees its
                // space; any other text shows the container and sets the label.
                if (items.get(position).getLittlelabel() != null
                        && !"".equals(items.get(position).getLittlelabel())) {
                    h.container.setVisibility(View.VISIBLE);
                    h.subtitle.setText(items.get(position).getLittlelabel());
                } else {
                    // The container must be hidden explicitly, because a recycled cell may have
                    // shown a label.
                    h.container.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.toString();

        }
        return convertView;
    }

    /**
     * Views of one entry cell, stored as the cell's tag.
     */
    private class Holder {
        TextView title;
        TextView subtitle;
        RelativeLayout container;
    }

}
