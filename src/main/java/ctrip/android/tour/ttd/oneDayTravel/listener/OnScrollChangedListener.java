/*
 * Callback pairing new and old scroll offsets with item-index changes.
 */
package ctrip.android.tour.ttd.oneDayTravel.listener;

public interface OnScrollChangedListener {

    void onScrollChanged(int l, int t, int oldl, int oldt);
    void onTabChanged(int index);
}
