/*
 * Single-method callback that is told when an index position changes.
 */
package ctrip.android.tour.ttd.oneDayTravel.data;

public interface OnMoveToPositionListener {
    void onIndexChanged(int position);
}
