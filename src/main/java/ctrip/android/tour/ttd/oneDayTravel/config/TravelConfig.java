/*
 * Keeps travel page settings in static fields that the whole process shares, read and written
 * through static getters and setters with no locking, so a value set by one caller is what every
 * later reader sees. The setters for origin city and product type replace null or rejected input
 * with fixed defaults instead of storing it. Also has small helpers that parse JSON text into
 * CTStorageInfo, shorten a city name for a TextView and convert dp to pixels.
 */
package ctrip.android.tour.ttd.oneDayTravel.config;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.tour.ttd.oneDayTravel.model.CTStorageInfo;

import java.util.Map;

public class TravelConfig {

    private static int pageNumber = 0;
    private static int pageSize = 0;
    private static int offset = 0;
    private static int limit = 0;
    private static boolean firstLoad = true;

    public static String emptyString() {
        return "";
    }

    // 默认出发地
    private static String defaultCountry = "中国";
    private static String originCity = "上海";

    private static int dayTripType = 1;
    private static int multiDayType = 2;

    private static String cityName = "上海";
    private static String productType = "2";
    private static String channelType = "2";
    private static String pageSource = "default";
    private static int[] counters = {0, 0, 0};

    private static double latitude = 0d;
    private static double longitude = 0d;
    private static String businessId = "YOUR_BUSINESS_ID";
    private static int pageCount = 21;

    public static String getCityName() {
        return cityName;
    }

    public static void setCityName(String cityName) {
        TravelConfig.cityName = cityName;
    }

    public static String getChannelType() {
        return TravelConfig.channelType;
    }

    public static void setChannelType(String channelType) {
        TravelConfig.channelType = channelType;
    }

    public static String getPageSource() {
        return TravelConfig.pageSource;
    }

    public static void setPageSource(String pageSource) {
        TravelConfig.pageSource = pageSource;
    }

    public static String getBusinessId() {
        return businessId;
    }

    /**
     * Starts as null until setParamMap is called, and the getter hands back the same stored map,
     * so changes made by a caller are shared.
     */
    private static Map<String, String> paramMap;

    public static Map<String, String> getParamMap() {
        return paramMap;
    }

    public static void setParamMap(Map<String, String> paramMap) {
        TravelConfig.paramMap = paramMap;
    }

    /**
     * 出发地
     */
    public static String getOriginCity() {
        return originCity;
    }

    public static void setOriginCity(String originCity) {
        // A null argument resets the value to "上海", so getOriginCity never returns null.
        if (originCity != null) {
            TravelConfig.originCity = originCity;
        } else {
            TravelConfig.originCity = "上海";
        }

    }

    /**
     * 产品类型
     */
    public static String getProductType() {
        return productType;
    }

    public static void setProductType(String productType) {
        // Null, "" and "0" all fall back to "2"; for example "5" is stored as given, while "0"
        // stores "2".
        if (productType != null && (!"0".equals(productType) && !"".equals(productType))) {
            TravelConfig.productType = productType;
        } else {
            TravelConfig.productType = "2";
        }
    }

    public static CTStorageInfo parseStorageInfo(String s) {
        CTStorageInfo ctStorageInfo = null;
        try {
            // The parsed object is turned back into text and then bound to CTStorageInfo; any
            // exception is printed and null is returned, so callers must check for null.
            JSONObject jb = JSON.parseObject(s);
            ctStorageInfo = JSONObject.parseObject(jb.toString(), CTStorageInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ctStorageInfo;
    }


    // 超过4个字时只保留前三个字和最后一个字
    public static void setTruncatedText(TextView textView, String realCityName) {
        try {
            String name = realCityName == null ? "上海" : realCityName;
            // Null input shows "上海"; a five-character name such as "乌鲁木齐市" becomes "乌鲁木...市", and
            // names of four or fewer characters are shown unchanged.
            String city = name.length() > 4 ? name.substring(0, 3) + "..." + name.substring(name.length() - 1, name.length()) : name;
            textView.setText(city);
        } catch (Exception e) {
            // If anything fails, the raw input is shown unchanged.
            textView.setText(realCityName);
        }
    }

    /**
     * 转换px
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example
        // 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
