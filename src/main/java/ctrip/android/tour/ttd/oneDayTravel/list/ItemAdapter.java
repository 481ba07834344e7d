/*
 * RecyclerView adapter that hands every callback to an ItemListManager, so row types, holders and
 * binding all come from the BaseItem objects in the list it was given. Each refresh method flags
 * rows for rebinding in the manager first and only then notifies RecyclerView, so the flags are
 * set before the rebind it triggers.
 */
package ctrip.android.tour.ttd.oneDayTravel.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.tour.ttd.oneDayTravel.ItemListManager;
import ctrip.android.tour.ttd.oneDayTravel.adapter.BaseItem;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {

    private ItemListManager helper = new ItemListManager();

    public ItemAdapter(List<BaseItem> contentItems, CtripBaseActivity activity) {
        loadItems(contentItems);
    }

    /**
     * Empties the manager's current list, then adopts the given one by reference, without copying
     * it.
     */
    private void loadItems(List<BaseItem> contentItems) {
        helper.getItems().clear();
        helper.setItems(contentItems);
    }

    //选定第n条数据需要刷新
    public void selectItem(int position) {
        // Flagging comes before the notify so the rebind that follows sees needsBind already set.
        helper.markSelected(position);
        notifyItemChanged(position);
    }

    //选定n_m数据刷新
    public void refreshRange(int begin, int end) {
        helper.markRangeSelected(begin, end);
        notifyItemRangeChanged(begin, end - begin);
    }

    //选定全部需要调整的数据
    public void refreshAll() {
        // Flags every row, from 0 up to the size with the end excluded, before the full refresh.
        helper.markRangeSelected(0, helper.getItems().size());
        notifyDataSetChanged();
    }

    //viewholder领域细分
    @Override
    public int getItemViewType(int position) {
        return helper.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return helper.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        helper.bindViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return helper.getItemCount();
    }


}
