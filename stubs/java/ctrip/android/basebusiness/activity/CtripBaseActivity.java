// Stand-in for the host app's base activity: a support-library FragmentActivity.
package ctrip.android.basebusiness.activity;

import android.support.v4.app.FragmentActivity;

public class CtripBaseActivity extends FragmentActivity {
}
