/*
 * Callback pairing new and old scroll offsets with item-index changes.
 */
package ctrip.android.tour.ttd.oneDayTravel.data;

public interface OnScrollChangedListener {

    void onRangeChanged(int l, int t, int oldl, int oldt);
    void onItemChanged(int index);
}
