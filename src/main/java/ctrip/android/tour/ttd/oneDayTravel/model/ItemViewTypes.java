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

    // view types of the V2 rows that have no request code; NewDayTravelAdapter finds a row by its type
    public static int LIST_ITEM = 2001;
    public static int GAMEPLAY_RECOMMEND = 2002;
    public static int SELECT_BAR = 2003;
    public static int SWITCH_CITY_BAR = 2004;

}
