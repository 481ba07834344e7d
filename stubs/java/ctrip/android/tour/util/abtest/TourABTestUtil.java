// Stand-in for the host app's AB-test service: the result of an experiment comes from the setting
// abtest.<code>; without it there is none.
package ctrip.android.tour.util.abtest;

public class TourABTestUtil {

    public static String getABTestResultByExpCode(String expCode) {
        return System.getProperty("abtest." + expCode);
    }
}
