/*
 * Integer codes 0 and 1001 to 1008 that label request kinds. They are public static but not final,
 * so any code can reassign them at run time.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

public class ItemViewTypes {
    public static int dayJxRequest = 1001;
    public static int ticketRequest = 1002;
    public static int dayOtherNewRequest = 1003;
    public static int moreNewRequest = 1004;

    public static int homepageDetailRequest = 1005;
    public static int seasonRequest = 1006;
    public static int noneRequest = 0;

    public static int scenicSpotRequest = 1008;

}
