/*
 * Holds three listener slots: two scroll-change listeners, one for the header and one for the tab
 * bar, and one move-to-position listener. Each getter returns null until its setter has been
 * called, and calling a setter again replaces the listener before it. Nothing here calls the
 * listeners.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import ctrip.android.tour.ttd.oneDayTravel.listener.OnMoveToPositionListener;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnScrollChangedListener;

public class ScrollCallbackRegistry {

    private OnScrollChangedListener headerScrollListener;
    private OnScrollChangedListener tabScrollListener;
    private OnMoveToPositionListener moveToPositionListener;

    public OnScrollChangedListener getHeaderScrollListener() {
        return headerScrollListener;
    }

    public void setHeaderScrollListener(OnScrollChangedListener headerScrollListener) {
        this.headerScrollListener = headerScrollListener;
    }

    public OnMoveToPositionListener getMoveToPositionListener() {
        return moveToPositionListener;
    }

    public void setMoveToPositionListener(OnMoveToPositionListener moveToPositionListener) {
        this.moveToPositionListener = moveToPositionListener;
    }

    public OnScrollChangedListener getTabScrollListener() {
        return tabScrollListener;
    }

    public void setTabScrollListener(OnScrollChangedListener tabScrollListener) {
        this.tabScrollListener = tabScrollListener;
    }

}
