// Stand-in for the host app's tab indicator: a LinearLayout whose smoothScrollTo(x) scrolls its
// content (the underline) to x.
package ctrip.android.tour.business.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrollableIndicator extends LinearLayout {

    public ScrollableIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothScrollTo(int x) {
        scrollTo(x, 0);
    }
}
