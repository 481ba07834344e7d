/*
 * Variant adapter whose getItem searches for the first item with a matching type, instead of using
 * the type as an index. This lets onCreateViewHolder work when types are not indices. Binding
 * still looks the item up by position, and does nothing for a null or empty list.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import ctrip.android.tour.ttd.oneDayTravel.adapter2.BaseViewHolder;

public class NewDayTravelAdapter extends ClassicDayTravelAdapter {

    @Override
    public void onBindViewHolder(int position, @NonNull RecyclerView.ViewHolder holder) {
        // Only emptiness is checked. The position must still be within the list, or the call
        // throws.
        if (items != null && items.size() != 0) {
            BaseViewHolder item = items.get(position);
            if (item != null){
                item.bindViewHolder(holder);
            }
        }
    }

    // Looks up the item by its view type rather than by position
    @Override
    public BaseViewHolder getItem(int viewType) {
        BaseViewHolder item = null;
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                // Each item is asked for its type with its own index. For example, CarRentalItem
                // at index 3 reports 3, while HeaderItem reports noneRequest at any index. The
                // first match wins, and null is returned if nothing matches.
                int type = items.get(i).getItemType(i);
                if (type == viewType){
                    item = items.get(i);
                    break;
                }
            }
        }
        return item;
    }
}
