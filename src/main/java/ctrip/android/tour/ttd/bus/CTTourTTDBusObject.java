/*
 * Routes bus data requests by scene URI. The test URI shows a toast. The one-day-travel URI opens
 * either the native OneDayTravelActivity or an H5 day-tour page, depending on an AB test result.
 * The city URI posts its first argument on the default EventBus. The URL jobs and the async jobs
 * do nothing. Every path of doDataJob returns null, and any exception it raises is caught and
 * printed.
 */
package ctrip.android.tour.ttd.bus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.android.bus.BusObject;
import ctrip.android.tour.ttd.oneDayTravel.OneDayTravelActivity;
import ctrip.android.tour.util.abtest.TourABTestUtil;
import ctrip.android.view.h5.CtripH5Manager;

import org.greenrobot.eventbus.EventBus;

public class CTTourTTDBusObject extends BusObject {

    private final static String SKIP_ONE_DAY_TRAVEL = "tourttd/skip_one_day_travel";
    private final static String TEST = "tourttd/test";
    private final static String SKIP_ONE_DAY_CITY = "tourttd/getCity";

    public CTTourTTDBusObject(String businessPath) {
        super(businessPath);
    }

    @Override
    public void doAsyncURLJob(Context context, String sceneURI, AsyncCallResultListener listener) {

    }

    @Override
    public Object doURLJob(Context context, String sceneURI) {
        return null;
    }

    @Override
    public void doAsyncDataJob(Context context,
                               String sceneURI, AsyncCallResultListener listener, Object... args) {
    }

    @Override
    public Object doDataJob(Context context, String sceneURI, Object... args) {
        try {
            if (TextUtils.equals(sceneURI, TEST)) {
                Toast.makeText(context, "success", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(sceneURI, SKIP_ONE_DAY_TRAVEL)) {
                // Only variant "B" goes native, in any letter case. Any other result, including
                // null, falls back to the H5 page.
                boolean abtest = "B".equalsIgnoreCase(TourABTestUtil.getABTestResultByExpCode("171225_act_nativ"));
                if (abtest) {
                    Intent intent = new Intent();
                    intent.setClass(context, OneDayTravelActivity.class);
                    // args[0] must be a String URL. An empty args array throws here, the catch
                    // below prints the error, and nothing opens.
                    intent.putExtra("url", (String) args[0]);
                    context.startActivity(intent);
                } else {
                    CtripH5Manager.openUrl(context, "/activity/index.html#/daytour", null);
                }
            } else if (TextUtils.equals(sceneURI, SKIP_ONE_DAY_CITY)) {
                // Subscribers get the raw String. A missing or non-String argument throws, the
                // catch prints the error, and nothing is posted.
                EventBus.getDefault().post((String) args[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
