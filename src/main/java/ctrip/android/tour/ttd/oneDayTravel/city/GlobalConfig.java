/*
 * Holds static state for the one-day-travel screens that every caller shares: the selected city
 * with its code and numeric ids, country and domestic flag, a source tag, a page id, per-section
 * counts and an extras map, plus three small helpers. Each field is static and unsynchronized, so
 * there is one copy for all callers and the last setter call wins. Values start at the literals
 * below and nothing in the class resets them. The helpers turn storage JSON into a CTStorageInfo,
 * abbreviate text into a TextView and convert dp to pixels.
 */
package ctrip.android.tour.ttd.oneDayTravel.city;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.tour.ttd.oneDayTravel.model.CTStorageInfo;

import java.util.Map;

public class GlobalConfig {
    public static String blank() {
        return "";
    }

    private static int moreNewCount = 0;
    /**
     * lastCityName and lastCityId are separate from city and cityCode. Both pairs start from the
     * same literals, but each pair changes only through its own setters.
     */
    private static String lastCityName = "上海";
    private static String lastCityId = "2";

    public static String getLastCityName() {
        return lastCityName;
    }

    public static void setLastCityName(String lastCityName) {
        GlobalConfig.lastCityName = lastCityName;
    }

    public static String getLastCityId() {
        return lastCityId;
    }

    public static void setLastCityId(String lastCityId) {
        GlobalConfig.lastCityId = lastCityId;
    }

    /**
     * These three counters are independent of the counts array below, which has its own setCount
     * and getCount.
     */
    private static int dayRecommendCount = 0;
    private static int ticketCount = 0;
    private static int dayOtherCount = 0;

    public static int getDayRecommendCount() {
        return dayRecommendCount;
    }

    public static void setDayRecommendCount(int dayRecommendCount) {
        GlobalConfig.dayRecommendCount = dayRecommendCount;
    }

    public static int getTicketCount() {
        return ticketCount;
    }

    public static void setTicketCount(int ticketCount) {
        GlobalConfig.ticketCount = ticketCount;
    }

    public static int getDayOtherCount() {
        return dayOtherCount;
    }

    public static void setDayOtherCount(int dayOtherCount) {
        GlobalConfig.dayOtherCount = dayOtherCount;
    }

    private static boolean domestic = true;
    /**
     * Stays null until setExtras is called. getExtras returns the stored map itself, so any change
     * made through it is seen by every caller.
     */
    private static Map<String, String> extras = null;

    private static String city = "上海";
    private static String cityCode = "2";
    /**
     * globalId and countryId are ints while cityCode is a String. No setter here updates one of
     * these to match another, so callers must keep city, cityCode and the ids in step.
     */
    private static int globalId = 2;
    private static int countryId = 1;

    private static String country = "中国";
    public static int getGlobalId() {
        return globalId;
    }

    public static void setGlobalId(int globalId) {
        GlobalConfig.globalId = globalId;
    }

    public static int getCountryId() {
        return countryId;
    }

    public static void setCountryId(int countryId) {
        GlobalConfig.countryId = countryId;
    }

    public static String getCountry() {
        return country;
    }

    private static String source = "default";

    public static String getSource() {
        return source;
    }

    public static void setSource(String source) {
        GlobalConfig.source = source;
    }

    /**
     * There is no setter, so getPageId always returns this literal.
     */
    private static String pageId = "10320669886";

    public static String getPageId() {
        return pageId;
    }

    private static int productCount = 21;

    public static int getProductCount() {
        return productCount;
    }

    public static void setProductCount(int productCount) {
        GlobalConfig.productCount = productCount;
    }

    public static boolean isDomestic() {
        return domestic;
    }

    public static void setDomestic(boolean domestic) {
        GlobalConfig.domestic = domestic;
    }

    public static Map<String, String> getExtras() {
        return extras;
    }

    public static void setExtras(Map<String, String> extras) {
        GlobalConfig.extras = extras;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String cityParam) {
        GlobalConfig.city = cityParam;
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static void setCityCode(String cityCodeParam) {
        GlobalConfig.cityCode = cityCodeParam;
    }

    /**
     * Only indexes 0, 1 and 2 exist. setCount needs a type in that range, while getCount returns
     * -1 for any type of 3 or more.
     */
    private static int[] counts = new int[]{0, 0, 0};

    public static void setCount(int type, int cnt) {
        counts[type] = cnt;
    }

    public static int getCount(int type) {
        return type < 3 ? counts[type] : -1;
    }

    public static int getMoreNewCount() {
        return moreNewCount;
    }

    public static void setMoreNewCount(int moreNewCount) {
        GlobalConfig.moreNewCount = moreNewCount;
    }

    public static void setCountry(String country) {
        GlobalConfig.country = country;
    }

    /**
     * Parses the text into a generic JSONObject, then converts that object's string form into
     * CTStorageInfo with fastjson. Any exception in either step is printed and the method returns
     * null, so callers must handle a null result.
     */
    public static CTStorageInfo parseStorageInfo(String json) {
        CTStorageInfo storageInfo = null;
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            storageInfo = JSONObject.parseObject(jsonObject.toString(), CTStorageInfo.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return storageInfo;
    }

    // Shortens texts longer than four characters to the first three, "..." and the last one
    public static void setAbbreviatedText(TextView textView, String content) {
        try {
            // A null content is shown as the same default city literal that the city fields start
            // with.
            String cityTxt = content == null ? "上海" : content;
            // For example, a seven-character text keeps characters 0 to 2 and character 6, giving
            // three characters, the dots and one character. A text of exactly four characters is
            // shown unchanged.
            if (cityTxt.length() > 4) {
                String cityTxtA = cityTxt.substring(0, 3);
                String cityTxtB = cityTxt.substring(cityTxt.length() - 1, cityTxt.length());
                cityTxt = cityTxtA + "..." + cityTxtB;
            }
            textView.setText(cityTxt);
        } catch (Exception e) {
            // If anything in the abbreviation throws, the raw content is set instead.
            textView.setText(content);
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }
}
