/*
 * List item that shows the car-rental entrance. Entrances come in through setEntrances. When
 * needsBind is set, bindViewHolder finds the first entrance of type 2 and fills in its title,
 * subtitle, a fixed icon and an optional label typeface. It also sets a click handler that logs an
 * action and a trace, then opens an H5 day-tour page built from the GlobalConfig city name and
 * code. The row is hidden when there are no entrances, when GlobalConfig.getProductCount() is 0, or when
 * no entrance has type 2. The item's type equals its position, which fits the base adapter's
 * index-based lookup.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.EntranceInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.util.image.CTTourImageLoader;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarRentalItem extends BaseViewHolder {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setEntrances is called. A bind before then hides the row.
     */
    private List<EntranceInfo> entrances;
    private Typeface typeface;

    public CarRentalItem(Context context, Boolean needsBind, Typeface typeface) {
        this.context = context;
        this.needsBind = needsBind;
        this.typeface = typeface;
        this.inflater = LayoutInflater.from(this.context);
        viewType = OneDayTravelViewHolderType.CarRentalTravel;
    }

    public void setEntrances(List<EntranceInfo> entrances) {
        this.entrances = entrances;
    }

    @Override
    public int getItemType(int position) {
        // Returning the position makes the type equal the list index, so
        // ClassicDayTravelAdapter.getItem(viewType) lands on this item.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new CarRentalViewHolder(inflater.inflate(R.layout.ttd_day_travel_recycler_item_car_rental, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        if (needsBind){
            // The flag is cleared before any branch, so showing or hiding the row happens once.
            // Later binds leave the row as it is until markItemForBind sets the flag again.
            needsBind = false;
            CarRentalViewHolder vh = (CarRentalViewHolder) holder;
            if (vh == null){
                vh.container.setVisibility(View.GONE);
            }else if (entrances == null || entrances.size() == 0 || GlobalConfig.getProductCount() == 0){
                vh.container.setVisibility(View.GONE);
            }else{
                // Locate the car rental entrance (type 2)
                int index = -1;
                // Takes the first entrance whose type is 2. For entrance types [1, 2, 2], index
                // becomes 1.
                for (int i = 0; i < entrances.size(); i++) {
                    EntranceInfo info = entrances.get(i);
                    if (info.getType() == 2){
                        index = i;
                        break;
                    }
                }
                if (index == -1){
                    vh.container.setVisibility(View.GONE);
                    return;
                }
                // Set to VISIBLE explicitly, so a row hidden by an earlier bind shows again once a
                // matching entrance exists.
                vh.container.setVisibility(View.VISIBLE);
                try {
                    // Only the label view takes the typeface. A null typeface keeps the layout's
                    // default.
                    if (typeface != null){
                        vh.labelView.setTypeface(typeface);
                    }

                    vh.titleText.setText(entrances.get(index).getTitle());
                    vh.subtitleText.setText(entrances.get(index).getSubtitle());

                    CTTourImageLoader.displaySmallImage(vh.iconView, "https://images3.travel-cdn.example/dm/activity/truck.png?v=2017110320228");

                    vh.entranceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CtripActionLogUtil.logCode("act_daytour_car");

                            Map<String, Object> value = new HashMap<String, Object>();
                            value.put("eventname", "odthp_carodt_click");
                            value.put("ttdver", "71300" + GlobalConfig.blank());
                            CtripActionLogUtil.logTrace("ttd_comm_odthp_carodt_click", value);

                            // The city name is used twice, in the path and as the title. For city
                            // "X" with code 2, the path ends "dt-X-2?titlename=X" and then the
                            // fixed query parameters.
                            String url = "/activity/index.html#/webapp/activity/daytour/dt-" + GlobalConfig.getCity() + "-" + GlobalConfig.getCityCode() + "?titlename=" + GlobalConfig.getCity() + "&qsids=213&from_native_page=1&isHideNavBar=YES";
                            CtripH5Manager.openUrl(context, url, null);
                        }
                    });
                } catch (Exception e) {
                    // An exception here is dropped after the row has already been made visible, so
                    // the row can show with only some fields filled.
                    e.toString();
                }
            }
        }
    }

    /**
     * Holds the views looked up once from the inflated row. container is the part shown or hidden,
     * and entranceLayout takes the click.
     */
    private class CarRentalViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout container;
        private RelativeLayout entranceLayout;
        public ImageView iconView;
        public TextView titleText;
        public TextView subtitleText;
        public TextView labelView;

        public CarRentalViewHolder(View root) {
            super(root);
            this.entranceLayout = (RelativeLayout) root.findViewById(R.id.entrance);
            this.iconView = (ImageView) root.findViewById(R.id.iv_icon);
            this.labelView = (TextView) root.findViewById(R.id.tv_car);
            this.container = (RelativeLayout) root.findViewById(R.id.ll_car_rental_container);
            this.titleText = (TextView) root.findViewById(R.id.tv_car_rental_title);
            this.subtitleText = (TextView) root.findViewById(R.id.tv_car_rental_subtitle);

        }
    }
}
