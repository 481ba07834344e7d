// Stand-in for the host app's bus object: the base class through which the host calls a module
// by its business path.
package ctrip.android.bus;

import android.content.Context;

public abstract class BusObject {

    private final String host;

    public BusObject(String host) {
        this.host = host;
    }

    public abstract Object doURLJob(Context context, String url);

    public abstract void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener);

    public abstract Object doDataJob(Context context, String sceneURI, Object... params);

    public abstract void doAsyncDataJob(Context context, String sceneURI, AsyncCallResultListener listener, Object... params);

    public interface AsyncCallResultListener {
    }
}
