/*
 * Holds three listener slots: two scroll-change listeners for the primary and secondary items, and
 * one move-to-position listener for the detail. Each getter returns null until its setter has been
 * called, and calling a setter again replaces the listener before it. Nothing here calls the
 * listeners.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import ctrip.android.tour.ttd.oneDayTravel.listener.OnMoveToPositionListener;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnScrollChangedListener;

public class ScrollCallbackRegistry {

    private OnScrollChangedListener primaryItem;
    private OnScrollChangedListener secondaryItem;
    private OnMoveToPositionListener detail;

    public OnScrollChangedListener getScrollHub() {
        return primaryItem;
    }

    public void addHeaderScrollListener(OnScrollChangedListener primaryItem) {
        this.primaryItem = primaryItem;
    }

    public OnMoveToPositionListener getTabClickHub() {
        return detail;
    }

    public void addMoveListener(OnMoveToPositionListener detail) {
        this.detail = detail;
    }

    public OnScrollChangedListener getTabScrollHub() {
        return secondaryItem;
    }

    public void addTabScrollListener(OnScrollChangedListener secondaryItem) {
        this.secondaryItem = secondaryItem;
    }

    // the same slots under the names the V2 page and SelectBarItem use
    public void setScrollChangedListener(OnScrollChangedListener listener) { addHeaderScrollListener(listener); }
    public OnScrollChangedListener getScrollChangedListener() { return getScrollHub(); }
    public void register(OnScrollChangedListener listener) { addTabScrollListener(listener); }
    public OnScrollChangedListener getTabChangeListener() { return getTabScrollHub(); }
    public void setMoveToPositionListener(OnMoveToPositionListener listener) { addMoveListener(listener); }

}
