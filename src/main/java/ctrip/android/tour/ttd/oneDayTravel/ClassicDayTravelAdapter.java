/*
 * Adapter logic over a list of BaseViewHolder items. Each item supplies its own view type, creates
 * its own RecyclerView holder, and binds that holder. The class is not itself a
 * RecyclerView.Adapter; its methods mirror the adapter callbacks. markItemForBind sets an item's
 * needsBind flag, which the item's bindViewHolder checks.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import ctrip.android.tour.ttd.oneDayTravel.adapter2.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassicDayTravelAdapter {

    public List<BaseViewHolder> items = new ArrayList<>();

    public List<BaseViewHolder> getItems() {
        return items;
    }

    public void setItems(List<BaseViewHolder> items) {
        this.items = items;
    }

    public int getItemViewType(int position) {
        // Returns -1 when the position is past the end of the list or the item is null. A null
        // list also gives -1.
        int type = -1;
        if (items != null && items.size() > position){
            BaseViewHolder item = items.get(position);
            if (item != null){
                type = item.getItemType(position);
            }
        }

        return type;
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Here the view type is used as a list index. This only finds the right item when each
        // item's type equals its index, as CarRentalItem's does.
        BaseViewHolder item = getItem(viewType);
        if (item != null){
            holder = item.createViewHolder(parent);
        }
        return holder;
    }

    public void onBindViewHolder(int position, @NonNull RecyclerView.ViewHolder holder) {
        BaseViewHolder item = getItem(position);
        if (item != null){
            item.bindViewHolder(holder);
        }
    }

    public BaseViewHolder getItem(int position) {
        // No bounds check is made, so an out-of-range index throws.
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }

    public void markItemForBind(int position) {
        items.get(position).needsBind = true;
    }


    /**
     * The end is exclusive: markRangeForBind(2, 5) marks items 2, 3 and 4.
     */
    public void markRangeForBind(int start, int end) {
        for (int i = start; i < end; i++) {
            markItemForBind(i);
        }
    }
}
