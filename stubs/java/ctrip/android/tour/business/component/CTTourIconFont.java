// Stand-in for the host app's icon-font text view: a plain TextView.
package ctrip.android.tour.business.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CTTourIconFont extends TextView {

    public CTTourIconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
