/*
 * Single-method callback that is told when an index position changes.
 */
package ctrip.android.tour.ttd.oneDayTravel.listener;

public interface OnMoveToPositionListener {
    void onMoveToPosition(int position);
}
