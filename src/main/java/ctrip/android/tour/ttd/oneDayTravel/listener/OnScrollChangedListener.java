/*
 * Callback for the list's scroll (a row's top offset, the first visible position, the bar height
 * that the offset is compared with, and the row the listener watches) and for tab changes.
 */
package ctrip.android.tour.ttd.oneDayTravel.listener;

public interface OnScrollChangedListener {

    void onScrollChanged(int offset, int firstPosition, int threshold, int itemPosition);
    void onTabChanged(int index);
}
