/*
 * A ViewPager whose height follows one child. On each measure pass it measures the child at index
 * curPosition with unbounded height, then fixes its own height to that child's measured height.
 * setCurPosition only stores the index, so the height changes only on the next measure pass.
 */
package ctrip.android.tour.ttd.oneDayTravel.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class MViewPager extends ViewPager {

    private int curPosition;

    public MViewPager(Context context) {
        super(context);
        curPosition = 0;
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        curPosition = 0;
    }

    public void resetCurPosition() {
        curPosition = 0;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the height of the page at the current position
        int measureHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (curPosition == i) {
                View child = getChildAt(i);
                // UNSPECIFIED height lets the child report its full natural height rather than
                // being capped by the parent.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                measureHeight = child.getMeasuredHeight();
                break;
            }
        }

        // If no child has index curPosition, for example position 3 with only two children, the
        // height here is 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
