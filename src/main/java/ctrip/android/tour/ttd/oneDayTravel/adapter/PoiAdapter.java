/*
 * Binds one page of point-of-interest rows, each with an image, a name, a count, and a TOPn badge
 * on the first three rows of page 0. pageIndex turns an in-page position into a list-wide click
 * index for the trace, counting seven rows per page. A click logs a trace and a code string, then
 * opens the POI's own link through the H5 manager.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.PoilineInfo;
import ctrip.android.tour.util.image.CTTourImageLoader;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiAdapter extends BaseAdapter {

    private  Context context = null;

    private List<PoilineInfo> pois;
    private LayoutInflater inflater;

    /**
     * Zero-based page number; it controls the TOP badges and is used to compute clkidx.
     */
    private int pageIndex = 0;

    public PoiAdapter(Context context, int pageIndex, List<PoilineInfo> pois) {
        this.context = context;
        this.pageIndex = pageIndex;
        inflater = LayoutInflater.from(context);
        this.pois = pois;

    }

    @Override
    public int getCount() {

        // No cap is applied; a null or empty list gives 0.
        return (pois != null && pois.size() > 0) ? pois.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Callers must pass a position below getCount, because the list is read directly.
        return pois.get(position);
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
            convertView = inflater.inflate(R.layout.ttd_one_day_poi_item, null);
            h.image = (ImageView) convertView.findViewById(R.id.poi_item_pic);
            h.nums = (TextView) convertView.findViewById(R.id.poi_item_nums);
            h.poiName = (TextView) convertView
                    .findViewById(R.id.poi_item_poiname);
            h.rank = (TextView) convertView.findViewById(R.id.poi_item_rank);
            convertView.setTag(h);
        } else
            h = (Holder) convertView.getTag();

        try {
            // Skips binding for a position past the list, for example position 4 with 4 POIs.
            if (pois.size() >= position + 1) {

                h.poiName.setText(pois.get(position).getPoiname());
                // Prefixing an empty string turns the count into a String, so the CharSequence
                // overload of setText is used; passing an int would be read as a resource id.
                h.nums.setText("" + pois.get(position).getNums());

                final Holder poiHolder = h;
                poiHolder.image.setImageDrawable(null);
                // The image url goes into the tag so that a late load for an earlier row can be
                // recognised and ignored.
                poiHolder.image.setTag(pois.get(position).getCimg());

                // With no image url the cell stays blank after the clear above, and no load is
                // started.
                if (pois.get(position).getCimg() != null) {

                    CTTourImageLoader.loadBitmap(
                            pois.get(position).getCimg(),
                            new ImageLoadListener() {

								@Override
								public void onLoadingStarted(String imageUri, ImageView view) {
								}

								@Override
								public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri, ImageView view,Bitmap loadedImage) {
								    // The bitmap is applied only when the loaded uri still matches
								    // the url in this cell's tag.
								    if (imageUri.equals(poiHolder.image.getTag())) {
								        poiHolder.image
										.setImageBitmap(loadedImage);
								    }
								}
							});

                }

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Map<String, Object> tracemap = new HashMap<String, Object>();
                        tracemap.put("poiid", pois.get(position).getPoiid());
                        // Example: page 1, position 2 logs 1*7+2+1 = 10.
                        tracemap.put("clkidx", pageIndex * 7 + position + 1);
                        tracemap.put("gscityid", GlobalConfig.getCityCode());
                        tracemap.put("gscityname", GlobalConfig.getCity());
                        tracemap.put("ttdver", "71300"
                                + GlobalConfig.blank());
                        tracemap.put("eventname", "odthp_classic_btn");
                        CtripActionLogUtil.logTrace(
                                "ttd_comm_odthp_classic_click", tracemap);
                        // The code string uses the one-based in-page index, not the page-wide one:
                        // POI 5 at position 2 in city code 2 gives act_daytour_poi_5_3_2.
                        CtripActionLogUtil.logCode("act_daytour_poi_"
                                + pois.get(position).getPoiid() + "_"
                                + (position + 1) + "_"
                                + GlobalConfig.getCityCode());
                        CtripH5Manager.openUrl(context,
                                pois.get(position).getPoiLink(), null);
                    }
                });

                // the first three items of the first page get a rank badge
                if (position < 3 && pageIndex == 0) {
                    // Positions 0 to 2 on page 0 show TOP1 to TOP3.
                    h.rank.setVisibility(View.VISIBLE);
                    h.rank.setText("TOP" + (position + 1));
                } else {
                    // The badge must be hidden explicitly, because a recycled cell may still be
                    // showing one.
                    h.rank.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.toString();
        }
        return convertView;
    }

    /**
     * Views of one POI cell, stored as the cell's tag.
     */
    private class Holder {
        ImageView image;
        TextView poiName;
        TextView nums;
        TextView rank;
    }

}
