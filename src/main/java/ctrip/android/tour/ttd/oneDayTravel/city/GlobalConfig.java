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

    private static int tabIndex = 0;
    private static String cityName = "上海";
    private static String cityId = "2";

    public static String getCityName() {
        return cityName;
    }

    public static void setCityName(String cityName) {
        GlobalConfig.cityName = cityName;
    }

    public static String getCityId() {
        return cityId;
    }

    public static void setCityId(String cityId) {
        GlobalConfig.cityId = cityId;
    }

    private static int pageSize = 0;
    private static int pageNo = 0;
    private static int totalCount = 0;

    public static int getPageSize() {
        return pageSize;
    }

    public static void setPageSize(int pageSize) {
        GlobalConfig.pageSize = pageSize;
    }

    public static int getPageNo() {
        return pageNo;
    }

    public static void setPageNo(int pageNo) {
        GlobalConfig.pageNo = pageNo;
    }

    public static int getTotalCount() {
        return totalCount;
    }

    public static void setTotalCount(int totalCount) {
        GlobalConfig.totalCount = totalCount;
    }

    private static boolean enabled = true;
    private static Map<String, String> extras = null;

    private static String city = "上海";
    private static String cityCode = "2";
    private static int mode = 2;
    private static int type = 1;

    private static String country = "中国";
    public static int getMode() {
        return mode;
    }

    public static void setMode(int modeType) {
        mode = modeType;
    }

    public static int getType() {
        return type;
    }

    public static void setType(int typeType) {
        type = typeType;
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

    private static String phone = "10320669886";

    public static String getPhone() {
        return phone;
    }

    private static int limit = 21;

    public static int getLimit() {
        return limit;
    }

    public static void setLimit(int limit) {
        GlobalConfig.limit = limit;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        GlobalConfig.enabled = enabled;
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

    private static int[] counts = new int[]{0, 0, 0};

    public static void setCount(int type, int cnt) {
        counts[type] = cnt;
    }

    public static int getCount(int type) {
        return type < 3 ? counts[type] : -1;
    }

    public static int getTabIndex() {
        return tabIndex;
    }

    public static void setTabIndex(int tabIndex) {
        GlobalConfig.tabIndex = tabIndex;
    }

    public static void setCountry(String country) {
        GlobalConfig.country = country;
    }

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
            String cityTxt = content == null ? "上海" : content;
            if (cityTxt.length() > 4) {
                String cityTxtA = cityTxt.substring(0, 3);
                String cityTxtB = cityTxt.substring(cityTxt.length() - 1, cityTxt.length());
                cityTxt = cityTxtA + "..." + cityTxtB;
            }
            textView.setText(cityTxt);
        } catch (Exception e) {
            textView.setText(content);
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
