/*
 * A RecyclerView adapter that forwards view types, holder creation, binding and item count to a
 * delegate chosen once in the constructor. Type.v1 selects ClassicDayTravelAdapter and any other
 * type selects NewDayTravelAdapter. Each refresh method first marks positions on the delegate for
 * rebinding, then sends the matching RecyclerView change notification.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.BaseViewHolder;
import ctrip.android.tour.ttd.oneDayTravel.ClassicDayTravelAdapter;
import ctrip.android.tour.ttd.oneDayTravel.NewDayTravelAdapter;

import java.util.List;

public class OneDayTravelMainAdapter extends RecyclerView.Adapter {

  private ClassicDayTravelAdapter delegate;

  public enum Type {
    v1, v2
  }

  public OneDayTravelMainAdapter(List<BaseViewHolder> viewHolders, CtripBaseActivity activity,
      Type type) {
    // Any type other than v1, null included, falls through to the new delegate.
    if (type == Type.v1) {
      delegate = new ClassicDayTravelAdapter();
    } else {
      delegate = new NewDayTravelAdapter();
    }
    replaceData(viewHolders);
  }

  /**
   * Empties the delegate's current list before handing it the new one.
   */
  private void replaceData(List<BaseViewHolder> data) {
    delegate.getItems().clear();
    delegate.setItems(data);
  }

  public void refreshItem(int position) {
    delegate.markItemForBind(position);
    notifyItemChanged(position);
  }

  public void refreshItems(int position, int size) {
    // The delegate receives a start and an end, while RecyclerView receives a start and a count.
    // For example, position 2 and size 3 pass 2 and 5 to the delegate and notify 3 items from 2.
    delegate.markRangeForBind(position, position + size);
    notifyItemRangeChanged(position, size);
  }

  public void refreshAll() {
    // Marks every current item, from 0 to the list size, before the full refresh.
    delegate.markRangeForBind(0, delegate.getItems().size());
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    return delegate.getItemViewType(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return delegate.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The delegate takes the position first and the holder second.
    delegate.onBindViewHolder(position, holder);
  }

  @Override
  public int getItemCount() {
    return delegate.getItemCount();
  }
}
