/*
 * Shows a grid of nearby hot cities as one RecyclerView row, using a list handed in through
 * setCities. On the first bind only, it finds the first entry whose type is 4 and gives
 * HotCityAdapter the whole list together with that entry's index. The section is hidden when the
 * list is empty, GlobalConfig.getProductCount() is 0, no entry has type 4, or that entry holds no cities.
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
import ctrip.android.tour.ttd.oneDayTravel.adapter.HotCityAdapter;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.HotcityInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;

import java.util.List;

public class NearHotCityViewHolder extends BaseViewHolder{
    private LayoutInflater inflater;
    private Context context;
    private Typeface typeface;
    public NearHotCityViewHolder(Context context,Boolean needsBind, Typeface typeface){
           this.context = context;
           this.needsBind = needsBind;
           this.typeface = typeface;
          inflater = LayoutInflater.from(context);
          this.viewType = OneDayTravelViewHolderType.NearHotCity;
    }
    /**
     * Must be set before the first bind; because binding happens only once, a bind with no cities
     * hides the row for good for this item.
     */
    private List<HotcityInfo> cities;
    public void setCities(List<HotcityInfo> cities){
        this.cities = cities;
    }
    @Override
    public int getItemType(int position) {
        // Returns the position unchanged as the view type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new HotCityViewHolder(inflater.inflate(R.layout.layout_near_hot_city_list,parent,false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        if(needsBind){
            needsBind = false;
            HotCityViewHolder cityViewHolder = (HotCityViewHolder)holder;
            if(cityViewHolder == null){
                cityViewHolder.containerView.setVisibility(View.GONE);
            }else {
                if(cities == null || cities.size() == 0 || GlobalConfig.getProductCount() == 0){
                    cityViewHolder.containerView.setVisibility(View.GONE);
                }else {
                    // A linear search that stops at the first match: entry types [1, 4, 4] give
                    // index 1, and no type-4 entry leaves index at -1.
                    int index = -1;
                    for (int i =0; i< cities.size();i++){
                        if(cities.get(i).getType() == 4){
                            index = i;
                            break;
                        }
                    }
                    if(index == -1){
                        cityViewHolder.containerView.setVisibility(View.GONE);
                        return;
                    }
                    // An entry with type 4 but an empty city list also hides the section.
                    if(cities.get(index).getCitys().size() == 0){
                        cityViewHolder.containerView.setVisibility(View.GONE);
                        return;
                    }
                    cityViewHolder.containerView.setVisibility(View.VISIBLE);
                    cityViewHolder.titleView.setTypeface(typeface);
                    // The adapter gets the full list plus the index, not a sub-list, so it must
                    // read the cities of entry index itself.
                    HotCityAdapter cityAdapter = new HotCityAdapter(context,index,cities);
                    cityViewHolder.gridView.setAdapter(cityAdapter);
                }

            }
        }
    }
    /**
     * Looks up the title, grid and container once when the row is inflated.
     */
    private class HotCityViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private MyGridView gridView;
        private RelativeLayout containerView;
        public HotCityViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.hot_city_title);
            gridView =(MyGridView)itemView.findViewById(R.id.hot_city_gridview);
            containerView = (RelativeLayout)itemView.findViewById(R.id.hot_city_list_container);
        }
    }
}
