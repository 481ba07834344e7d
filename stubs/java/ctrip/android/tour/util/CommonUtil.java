// Stand-in for the host app's common helper: dp and sp to pixels and the screen width, from the
// context's display metrics.
package ctrip.android.tour.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class CommonUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
