/*
 * Posts the homepage-detail request for the current city, splits the single JSON response across
 * five parsers, and hands all results to onHomeDetailLoaded in one call. The skeleton and
 * auto flags are not sent; they are returned with the data so the callback can tell which load
 * produced it. Each parser parses the full response string again and reads one part under data:
 * the object itself, poilines, hotcitys, season and entrances. Parsers catch their own errors, so
 * a missing part arrives as null while the others are still delivered.
 */
package ctrip.android.tour.ttd.oneDayTravel.sender;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.tour.business.config.TourConfig;
import ctrip.android.tour.business.sender.BaseSend;
import ctrip.android.tour.business.sender.TourHttpCallBack;
import ctrip.android.tour.business.sender.TourHttpFailure;
import ctrip.android.tour.business.sender.TourServerSenderManager;
import ctrip.android.tour.ttd.oneDayTravel.data.LocationCallback;
import ctrip.android.tour.ttd.oneDayTravel.model.DetailInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.EntranceInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.HotcityInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.PoilineInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.RecommendInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.SeasonInfo;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomepageDetailSender extends BaseSend {

    public HomepageDetailSender() {
    }

    /**
     * The body carries cateid, gsadistid, ver and head, with no limit or smode, unlike the item
     * list request. An exception while filling it is printed, and the partly filled object is
     * still returned.
     */
    private String buildRequest() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cateid", 40);
            obj.put("gsadistid", GlobalConfig.getCityCode());
            obj.put("ver", "71300");
            obj.put("head", CtripHTTPClientV2.buildRequestHead(null));
            Log.e("123", "buildRequest: ................. "
                    + obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Both flags are captured by the anonymous callback and passed back unchanged with the parsed
     * data.
     */
    public void loadHomepageDetail(final boolean skeleton, final boolean auto, final LocationCallback callback) {
        String url = TourConfig.getInstance().GetEnvURL("oneday_travel_homepage_detail");
        TourServerSenderManager.asyncPostWithTimeout(url, buildRequest(), new TourHttpCallBack() {
            @Override
            public void onFailure(TourHttpFailure tourHttpFailureBean) {
                // On failure a count of 0 is reported and onHomeDetailLoaded does not run.
                callback.onCountChanged(0);
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (callback != null) {
                        // All five parsers run in argument order before the callback, each on the
                        // same response string. An exception thrown inside the callback itself is
                        // caught and printed below.
                        callback.onHomeDetailLoaded(skeleton, auto,
                                parseDetailInfo(response),
                                parseScenicSpotList(response),
                                parseHotCityList(response),
                                parseSeasonList(response),
                                parseEntranceList(response),
                                true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 20000);
    }


    /**
     * Maps the whole data object onto DetailInfo, then reads data.recommendedcities into
     * RecommendInfo items in a second pass. The city list is attached only when both the
     * DetailInfo and the array exist, and it may be empty if every element fails to map. For
     * example, with no recommendedcities key, detailInfo is returned with only what the first
     * mapping set. Returns null when data is missing or cannot be mapped.
     */
    private DetailInfo parseDetailInfo(String json) {
        List<RecommendInfo> recommendCityInfo = new ArrayList<>();
        DetailInfo detailInfo = null;
        try{
            detailInfo = com.alibaba.fastjson.JSONObject.parseObject(JSON.parseObject(json).getJSONObject("data").toString(), DetailInfo.class);
        }catch (Exception e) {
            e.printStackTrace();
        }


        JSONArray jsonArray = null;

        try {
            jsonArray = JSON.parseObject(json).getJSONObject("data").getJSONArray("recommendedcities");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray != null && detailInfo != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                try {
                    recommendCityInfo.add(com.alibaba.fastjson.JSONObject.parseObject(jsonArray.get(i).toString(), RecommendInfo.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            detailInfo.setRecommendCityInfo(recommendCityInfo);
        }
        return detailInfo;
    }

    /**
     * Reads data.poilines into PoilineInfo items and skips elements that fail to map. A missing
     * key and an array with no mappable element both give null, not an empty list.
     */
    private List<PoilineInfo> parseScenicSpotList(String json) {
        Log.e("123", "parseSenicSpotRecommendData: " + json);
        List<PoilineInfo> poilines = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = JSON.parseObject(json).getJSONObject("data").getJSONArray("poilines");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                try {
                    poilines.add(com.alibaba.fastjson.JSONObject.parseObject(jsonArray.get(i).toString(), PoilineInfo.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return poilines.size() == 0 ? null : poilines;
    }

    /**
     * Same pattern for data.hotcitys into HotcityInfo: failed elements are skipped, and an empty
     * result becomes null.
     */
    private List<HotcityInfo> parseHotCityList(String json) {
        List<HotcityInfo> hotCities = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = JSON.parseObject(json).getJSONObject("data").getJSONArray("hotcitys");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                try {
                    hotCities.add(com.alibaba.fastjson.JSONObject.parseObject(jsonArray.get(i).toString(), HotcityInfo.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return hotCities.size() == 0 ? null : hotCities;
    }

    /**
     * Same pattern for data.season into SeasonInfo, whose four text fields are filled by key name
     * from each element.
     */
    private List<SeasonInfo> parseSeasonList(String json) {
        List<SeasonInfo> seasons = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = JSON.parseObject(json).getJSONObject("data").getJSONArray("season");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                try {
                        seasons.add(com.alibaba.fastjson.JSONObject.parseObject(jsonArray.get(i).toString(), SeasonInfo.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return seasons.size() == 0 ? null : seasons;
    }

    /**
     * Same pattern for data.entrances into EntranceInfo; null is returned when no element maps.
     */
    private List<EntranceInfo> parseEntranceList(String json) {
        List<EntranceInfo> entrances = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = JSON.parseObject(json).getJSONObject("data").getJSONArray("entrances");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                try {
                    entrances.add(com.alibaba.fastjson.JSONObject.parseObject(jsonArray.get(i).toString(), EntranceInfo.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return entrances.size() == 0 ? null : entrances;
    }

}
