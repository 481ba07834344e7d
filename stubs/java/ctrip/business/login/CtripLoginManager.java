// Stand-in for the host app's login service: signed in only when the setting host.login is
// "true"; goLogin starts the host's login page (an ACTION_VIEW intent) for a result.
package ctrip.business.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CtripLoginManager {

    public static boolean isLoginOut() {
        return !"true".equals(System.getProperty("host.login"));
    }

    public static void goLogin(CtripLoginModel model, Activity activity, int requestCode) {
        Uri uri = Uri.parse("/login").buildUpon()
                .appendQueryParameter("type", String.valueOf(model.loginType))
                .appendQueryParameter("source", model.source)
                .appendQueryParameter("showmember", String.valueOf(model.showMember))
                .build();
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), requestCode);
    }
}
