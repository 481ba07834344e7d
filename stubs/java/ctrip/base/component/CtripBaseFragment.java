// Stand-in for the host app's base fragment: a support-library Fragment.
package ctrip.base.component;

import android.support.v4.app.Fragment;

public class CtripBaseFragment extends Fragment {
}
