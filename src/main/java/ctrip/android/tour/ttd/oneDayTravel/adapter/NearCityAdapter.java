/*
 * Binds a list of nearby cities to cells that show a name, a distance and an icon loaded
 * asynchronously. Only each cell's distance container takes clicks. A click logs a trace and, when
 * a fragment was given, asks that fragment to switch the page to the chosen city by id and name.
 * Icon loads are checked against a url kept in the icon's tag, so a recycled cell does not show
 * another city's image.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.ttd.oneDayTravel.OneDayTravelFragmentV2;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.NearCityInfo;
import ctrip.android.tour.util.image.CTTourImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NearCityAdapter extends BaseAdapter {

    private  Context context = null;
    private LayoutInflater inflater;
    private ArrayList<NearCityInfo> cities;
    /**
     * May be null; clicks then only log and do not switch the city.
     */
    private OneDayTravelFragmentV2 fragment;

    public NearCityAdapter(Context context, OneDayTravelFragmentV2 fragment,ArrayList<NearCityInfo> cities) {
        this.context = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // Counts every city without a cap; a null list gives 0.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for a position out of range, for example position 5 on
        // a list of 5.
        return (cities == null || position >= cities.size()) ? null
                : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder h = null;
        // A cell is inflated only when no recycled view is passed in; the Holder in the tag keeps
        // all four looked-up views for reuse.
        if (convertView == null) {
            h = new Holder();
            convertView = inflater.inflate(R.layout.ttd_one_day_near_city_item, null);
            h.cityName = (TextView) convertView.findViewById(R.id.city_name);
            h.distance = (TextView) convertView.findViewById(R.id.distance);
            h.icon = (ImageView) convertView.findViewById(R.id.icon);
            h.container = (RelativeLayout) convertView.findViewById(R.id.distance_container);
            convertView.setTag(h);
        } else
            h = (Holder) convertView.getTag();

        // Any exception while binding is caught. There is no index guard here, so a position past
        // the list ends binding at the first get.
        try{
            // INVISIBLE keeps the name's space in the layout, so rows line up whether or not a
            // name is present.
            if(cities.get(position).getCityname()!=null){
                h.cityName.setVisibility(View.VISIBLE);
                h.cityName.setText(cities.get(position).getCityname());
            }else{
                h.cityName.setVisibility(View.INVISIBLE);
            }
            // A null icon is replaced by an empty string before it is used as both the tag and the
            // load url.
            String url = "";
            if(cities.get(position).getIcon()!=null)
                url = cities.get(position).getIcon();

            // A final local is needed so the anonymous listener can capture the holder.
            final Holder cityHolder = h;
            // Clearing the image first keeps a recycled cell from showing the previous city's icon
            // while the new one loads.
            cityHolder.icon.setImageDrawable(null);
            // The tag records which url this cell is currently waiting for.
            cityHolder.icon.setTag(url);
            CTTourImageLoader.loadBitmap(url,new ImageLoadListener() {

				@Override
				public void onLoadingStarted(String imageUri, ImageView view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, ImageView view,
						Throwable failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, ImageView view,
						Bitmap loadedImage) {
                                // The bitmap is applied only when the finished uri still equals
                                // the url in the tag. If the cell was rebound to another city in
                                // the meantime, the result is dropped.
                                if (imageUri.equals(cityHolder.icon.getTag())) {
                                    cityHolder.icon
					.setImageBitmap(loadedImage);
                                }
				}
			});

            // As with the name, INVISIBLE keeps the distance's space when the distance is null.
            if(cities.get(position).getDistance()!=null){
                h.distance.setVisibility(View.VISIBLE);
                h.distance.setText(cities.get(position).getDistance());
            }else{
                h.distance.setVisibility(View.INVISIBLE);
            }
            // Clicks are attached to the distance container and not to the whole cell.
            h.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> tracemap = new HashMap<String, Object>();
                    tracemap.put("clkcityid", cities.get(position)
                            .getCityid());
                    tracemap.put("gscityid", GlobalConfig.getCityCode());
                    tracemap.put("gscityname", GlobalConfig.getCity());
                    tracemap.put("desttype", "around");
                    // clkidx is one-based: position 0 is logged as 1.
                    tracemap.put("clkidx", position+1);
                    tracemap.put("ttdver", "71300" + GlobalConfig.blank());
                    // Uses the same event name and trace key as the hot-city cells.
                    tracemap.put("eventname", "odthp_hotcity_btn");
                    CtripActionLogUtil.logTrace("ttd_comm_odthp_hotcity_click",
                            tracemap);
                    // With no fragment the click stops after logging.
                    if(fragment!=null){
                        fragment.switchCityByHotCity(cities.get(position)
                                .getCityid(),cities.get(position)
                                .getCityname());
                    }
                }
            });
        }catch(Exception e){
            e.toString();
        }
        return convertView;
    }

    /**
     * Views of one near-city cell, stored as the cell's tag.
     */
    private class Holder {
        RelativeLayout container;
        TextView cityName;
        TextView distance;
        ImageView icon;

    }

}
