/*
 * Backs ItemAdapter by keeping the ordered BaseItem rows and passing view-type lookup, holder
 * creation and binding to the BaseItem each call selects. The marking methods set a row's
 * needsBind flag, which ItemAdapter does just before asking RecyclerView to rebind those
 * positions.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import ctrip.android.tour.ttd.oneDayTravel.adapter.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class ItemListManager {

    /**
     * Starts empty, but setItems swaps in the caller's list by reference, so it can become null or
     * be shared.
     */
    private List<BaseItem> items = new ArrayList<>();

    public List<BaseItem> getItems() {
        return items;
    }

    public void setItems(List<BaseItem> items) {
        this.items = items;
    }

    /**
     * Gives -1 for a null list or a position past the end, e.g. position 3 of 3 rows; otherwise
     * the row chooses its type.
     */
    public int getItemViewType(int position) {
        int type = -1;
        if (items != null && items.size() > position) {
            BaseItem headBaseItem = items.get(position);
            if (headBaseItem != null) {
                type = headBaseItem.getViewType(position);
            }
        }
        return type;
    }

    @NonNull
    public RecyclerView.ViewHolder createViewHolder(ViewGroup recyclerView, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        BaseItem headBaseItem = getItem(viewType);
        if (headBaseItem != null) {
            viewHolder = headBaseItem.onCreateViewHolder(recyclerView);
        }

        return viewHolder;

    }

    public void bindViewHolder(int position, @NonNull RecyclerView.ViewHolder holder) {
        BaseItem item = getItem(position);
        if (item != null) {
            item.onBindViewHolder(holder);
        }
    }

    public BaseItem getItem(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();

    }

    public void markSelected(int position) {
        items.get(position).needsBind = true;
    }

    /**
     * end is exclusive: begin 2, end 5 flags rows 2, 3 and 4.
     */
    public void markRangeSelected(int begin, int end) {
        for (int i = begin; i < end; i++) {
            items.get(i).needsBind = true;
        }
    }


}
