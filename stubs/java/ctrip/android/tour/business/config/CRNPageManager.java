// Stand-in for the host app's React Native page opener: starts an ACTION_VIEW intent carrying the
// page URL, where the host would open its RN page.
package ctrip.android.tour.business.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CRNPageManager {

    public static void openCRNPage(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
