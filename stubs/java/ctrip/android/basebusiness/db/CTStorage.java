// Stand-in for the host app's key-value storage: each domain is a SharedPreferences file of the
// application, keeping what was set (values are kept with no expiry).
package ctrip.android.basebusiness.db;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class CTStorage {

    private static final CTStorage INSTANCE = new CTStorage();

    public static CTStorage getInstance() {
        return INSTANCE;
    }

    public String get(String domain, String key, String defaultValue) {
        return preferences(domain).getString(key, defaultValue);
    }

    public void set(String domain, String key, String value, long saveTime) {
        preferences(domain).edit().putString(key, value).commit();
    }

    private static SharedPreferences preferences(String domain) {
        return ActivityThread.currentApplication().getSharedPreferences("ctstorage_" + domain, Context.MODE_PRIVATE);
    }
}
