/*
 * Shows nearby cities in a titled grid as one RecyclerView row, using the NearbyCitysInfo passed
 * to the constructor. Binding happens only once per item: the row is hidden when the info or its
 * list is missing or empty. Otherwise the title comes from the info, or from a fixed
 * nearby-hot-cities text, and NearCityAdapter receives the list together with the fragment.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.business.component.MyGridView;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.OneDayTravelFragmentV2;
import ctrip.android.tour.ttd.oneDayTravel.adapter.NearCityAdapter;
import ctrip.android.tour.ttd.oneDayTravel.model.ItemViewTypes;
import ctrip.android.tour.ttd.oneDayTravel.model.NearbyCitysInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;

public class NearbyCitysItem  extends BaseViewHolder {
    private LayoutInflater inflater;
    private Context context;
    private Typeface typeface;
    private NearbyCitysInfo nearbyInfo;
    /**
     * Passed only to NearCityAdapter; this class never calls it itself.
     */
    private OneDayTravelFragmentV2 fragment;
    public NearbyCitysItem(Context context,OneDayTravelFragmentV2 fragment,Boolean needsBind, Typeface typeface, NearbyCitysInfo nearbyInfo){
        this.context = context;
        this.needsBind = needsBind;
        this.typeface = typeface;
        this.nearbyInfo = nearbyInfo;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        // This uses the same viewType tag as NearHotCityViewHolder, while getItemType returns a
        // different constant.
        this.viewType = OneDayTravelViewHolderType.NearHotCity;
    }



    @Override
    public int getItemType(int position) {
        // Ignores position and always returns the seasonRequest constant.
        return ItemViewTypes.seasonRequest;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new NearbyCityViewHolder(inflater.inflate(R.layout.layout_nearby_city_list,parent,false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        if(needsBind){
            needsBind = false;
            NearbyCityViewHolder cityViewHolder = (NearbyCityViewHolder)holder;
            if(cityViewHolder == null){
                cityViewHolder.containerView.setVisibility(View.GONE);
            }else {
                if(nearbyInfo == null || nearbyInfo.getDataInfolist() == null || nearbyInfo.getDataInfolist().size() == 0){
                    cityViewHolder.containerView.setVisibility(View.GONE);
                }else {
                    // A null title falls back to a fixed text, but an empty title is shown as it
                    // is.
                    if (nearbyInfo.getTitle() != null) {
                        cityViewHolder.titleView.setText(nearbyInfo.getTitle());
                    } else {
                        cityViewHolder.titleView.setText("周边热门城市");
                    }
                    cityViewHolder.containerView.setVisibility(View.VISIBLE);
                    // A new adapter is built on every successful first bind, with the info's list
                    // passed straight through.
                    NearCityAdapter cityAdapter = new NearCityAdapter(context,fragment,nearbyInfo.getDataInfolist());
                    cityViewHolder.gridView.setAdapter(cityAdapter);
                }

            }
        }
    }
    /**
     * The grid and container are looked up by the same ids that the hot-city row uses, here inside
     * layout_nearby_city_list.
     */
    private class NearbyCityViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private MyGridView gridView;
        private RelativeLayout containerView;
        public NearbyCityViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(1929773128);
            gridView =(MyGridView)itemView.findViewById(R.id.hot_city_gridview);
            containerView = (RelativeLayout)itemView.findViewById(R.id.hot_city_list_container);
        }
    }
}
