/*
 * Holds three listener slots: two scroll-change listeners for the primary and secondary items, and
 * one move-to-position listener for the detail. Each getter returns null until its setter has been
 * called, and calling a setter again replaces the listener before it. Nothing here calls the
 * listeners.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import ctrip.android.tour.ttd.oneDayTravel.data.OnMoveToPositionListener;
import ctrip.android.tour.ttd.oneDayTravel.data.OnScrollChangedListener;

public class ScrollCallbackRegistry {

    private OnScrollChangedListener primaryItem;
    private OnScrollChangedListener secondaryItem;
    private OnMoveToPositionListener detail;

    public OnScrollChangedListener getPrimaryItem() {
        return primaryItem;
    }

    public void setPrimaryItem(OnScrollChangedListener primaryItem) {
        this.primaryItem = primaryItem;
    }

    public OnMoveToPositionListener getDetail() {
        return detail;
    }

    public void setDetail(OnMoveToPositionListener detail) {
        this.detail = detail;
    }

    public OnScrollChangedListener getSecondaryItem() {
        return secondaryItem;
    }

    public void setSecondaryItem(OnScrollChangedListener secondaryItem) {
        this.secondaryItem = secondaryItem;
    }

}
