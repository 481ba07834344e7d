/*
 * Plain holder that pairs one ContentItem with a ScrollPositionListener; both fields start null
 * and change only through the setters, which accept any value, null included, without checks.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import ctrip.android.tour.ttd.oneDayTravel.card.ContentItem;
import ctrip.android.tour.ttd.oneDayTravel.card.ScrollPositionListener;

public class CardData {

    private ContentItem contentItem;
    private ScrollPositionListener scrollPositionListener;

    public ContentItem getContentItem() {
        return contentItem;
    }

    public void setContentItem(ContentItem contentItem) {
        this.contentItem = contentItem;
    }

    public ScrollPositionListener getScrollPositionListener() {
        return scrollPositionListener;
    }

    public void setScrollPositionListener(ScrollPositionListener scrollPositionListener) {
        this.scrollPositionListener = scrollPositionListener;
    }

}
