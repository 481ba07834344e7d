/*
 * Plain holder that pairs one ContentItem with a ScrollPositionListener; both fields start null
 * and change only through the setters, which accept any value, null included, without checks.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import ctrip.android.tour.ttd.oneDayTravel.adapter2.BaseViewHolder;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnScrollChangedListener;

public class CardData {

    private BaseViewHolder contentItem;
    private OnScrollChangedListener scrollPositionListener;

    public BaseViewHolder getContentItem() {
        return contentItem;
    }

    public void setContentItem(BaseViewHolder contentItem) {
        this.contentItem = contentItem;
    }

    public OnScrollChangedListener getScrollPositionListener() {
        return scrollPositionListener;
    }

    public void setScrollPositionListener(OnScrollChangedListener scrollPositionListener) {
        this.scrollPositionListener = scrollPositionListener;
    }

}
