/*
 * A LinearLayout that shows its children on one horizontal row and drops the rest. onMeasure walks
 * the children in order, stops at the first whose width plus margins would pass the available
 * width, and records in visibleCount how many fit. onLayout then places only that many children,
 * left to right. Because onLayout relies on visibleCount and the measured sizes, it depends on the
 * latest onMeasure.
 */
package ctrip.android.tour.ttd.oneDayTravel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SingleFlowLayout extends LinearLayout {

    /**
     * Written by onMeasure and read by onLayout. It counts a prefix of the children, never a
     * selection from among them.
     */
    private int visibleCount = 0;

    public SingleFlowLayout(Context context) {
        super(context);
    }

    public SingleFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;

        // Only the children that fit into a single line are shown
        visibleCount = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The first child that overflows ends the row, even if later, narrower children would
            // fit. For example, at width 300 with children 120, 100, 90 and 40 wide, the sum
            // reaches 220, then 220 + 90 = 310 > 300 stops the loop. The 40-wide child is also
            // dropped and visibleCount is 2.
            if (lineWidth + childWidth > widthSize) {
                break;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            visibleCount++;
        }
        // In non-EXACTLY modes the size is the sum of the fitted widths with margins (220 in the
        // example above) and the tallest fitted child's height with margins.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : lineWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : lineHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentLeft = 0;
        for (int index = 0; index < visibleCount; index++) {
            View child = getChildAt(index);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Each child starts after the previous child's width and both its margins. Its top
            // comes from its own top margin only.
            int leftChild = currentLeft + layoutParams.leftMargin;
            int topChild = layoutParams.topMargin;
            int rightChild = leftChild + child.getMeasuredWidth();
            int bottomChild = topChild + child.getMeasuredHeight();
            child.layout(leftChild, topChild, rightChild, bottomChild);
            currentLeft += child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
        }
    }

}
