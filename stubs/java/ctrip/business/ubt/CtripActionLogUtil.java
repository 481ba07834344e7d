// Stand-in for the host app's user-behaviour tracking: writes each action code or trace to the
// Android log (tag ActionLog).
package ctrip.business.ubt;

import android.util.Log;

import java.util.Map;

public class CtripActionLogUtil {

    private static final String TAG = "ActionLog";

    public static void logCode(String code) {
        Log.i(TAG, "code " + code);
    }

    public static void logTrace(String traceKey, Map<String, ?> data) {
        Log.i(TAG, "trace " + traceKey + " " + data);
    }
}
