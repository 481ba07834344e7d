/*
 * Single-method callback that receives a position to move to.
 */
package ctrip.android.tour.ttd.oneDayTravel.listener;

public interface OnTabChangeListener {
    void setMoveToPosition(int position);
}
