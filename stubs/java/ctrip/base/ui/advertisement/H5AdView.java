// Stand-in for the host app's H5 advertisement banner: shows its default image; initWebView
// loads no ad (the ad service is not rebuilt).
package ctrip.base.ui.advertisement;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

public class H5AdView extends ImageView {

    public H5AdView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setDefaultAdViewImageResource(int resId) {
        setImageResource(resId);
    }

    public void initWebView(Fragment fragment, String params) {
    }
}
