/*
 * Builds and binds one list row showing a grid of hot destinations. The row is shown only when the
 * supplied list holds an entry of type 4 that has cities, and the shared product count is nonzero.
 * The owning list adapter calls onCreateViewHolder to inflate the row and onBindViewHolder to fill
 * it. setHotCities must be called before the first bind, because binding does its work only once,
 * while needsBind is true.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.business.component.MyGridView;
import ctrip.android.tour.ttd.oneDayTravel.list.HotCityAdapter;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.HotcityInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;

import java.util.List;

public class HotCityItem extends BaseItem{

    private Context context;
    private LayoutInflater inflater;
    private Typeface typeface;
    private List<HotcityInfo> hotCities;  //热门目的地

    /**
     * The change flag seeds needsBind, so passing false makes every bind a no-op and leaves the
     * row exactly as inflated.
     */
    public HotCityItem(Context context, Boolean change,Typeface typeface) {
        this.context = context;
        this.needsBind = change;
        this.typeface=typeface;
        inflater = LayoutInflater.from(context);
        viewType = OneDayTravelViewHolderType.NearHotCity;
    }

    public void setHotCities(List<HotcityInfo> hotCities) {
        this.hotCities = hotCities;
    }


    /**
     * Returns its argument unchanged; the item's own viewType field is not consulted here.
     */
    @Override
    public int getViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HotCityHolder(inflater.inflate(R.layout.odt_page_list_item_hot_city_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // Clearing the flag first means only the first bind does any work. Rebinding a recycled
        // holder later keeps whatever visibility and grid adapter it already had.
        if (needsBind) {
            needsBind = false;
            HotCityItem.HotCityHolder hotCityHolder =(HotCityHolder) holder;
            if (null==hotCityHolder){
                hotCityHolder.container.setVisibility(View.GONE);
            }else {
                if (hotCities == null || hotCities.size() == 0 || OneDayTravelConfig.getProductCount() == 0) {
                    hotCityHolder.container.setVisibility(View.GONE);
                } else {
                    // Finds the first entry whose type is 4. For example, types [1, 4, 4] give
                    // index 1, and later matches are ignored; no match leaves -1 and hides the
                    // row.
                    int index = -1;
                    for (int i = 0; i < hotCities.size(); i++) {
                        if (hotCities.get(i).getType() == 4) {
                            index = i;
                            break;
                        }
                    }
                    if (index == -1) {
                        hotCityHolder.container.setVisibility(View.GONE);
                    } else {
                        if (hotCities.get(index).getCitys().size() == 0) {
                            hotCityHolder.container.setVisibility(View.GONE);
                        } else {
                            hotCityHolder.container.setVisibility(View.VISIBLE);
                            hotCityHolder.titleView.setTypeface(typeface);
                            // The grid adapter receives the whole list together with the found
                            // index, not just the matching entry.
                            hotCityHolder.gridView.setAdapter(new HotCityAdapter(context, index, hotCities));
                        }
                    }
                }
            }
        }
    }


    private class HotCityHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private MyGridView gridView;  //存放热门目的地
        private RelativeLayout container;

        public HotCityHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            gridView = (MyGridView) itemView.findViewById(R.id.hot_place_grid_view);
            container = (RelativeLayout) itemView.findViewById(R.id.hot_grid_view_container);
        }
    }

}
