/*
 * Request codes kept as public static int fields that are not final; most run from 1001 to 1010,
 * and noRequest is 0.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

public class RequestCode {
    public static int searchRequest = 1001;
    public static int cityRequest = 1002;
    public static int detailRequest = 1003;
    public static int bookRequest = 1004;
    public static int pickRequest = 1005;
    public static int payRequest = 1006;
    public static int noRequest = 0;
    public static int loginRequest = 1008;
    public static int shareRequest = 1009;
    public static int refreshRequest = 1010;
}
