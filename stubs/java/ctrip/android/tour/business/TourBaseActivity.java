// Stand-in for the host app's base activity of the tour pages: a CtripBaseActivity that names its
// page code.
package ctrip.android.tour.business;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public abstract class TourBaseActivity extends CtripBaseActivity {

    public abstract String getCode();
}
