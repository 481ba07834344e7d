/*
 * Builds and posts the list request for one of four list kinds, then hands the parsed ActInfo list
 * to the matching LocationCallback method. loadItemList takes the JSON body from
 * buildItemListRequest, posts it asynchronously with a 20000 timeout value, and on response parses
 * data.acts into ActInfo objects. The Type value chooses both the request fields and the callback
 * method, so both branches need a case for any new kind. A failed request reports a count of 0
 * instead of a list.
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
import ctrip.android.tour.ttd.oneDayTravel.model.ActInfo;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OneDayTravelItemListSender extends BaseSend {

    public enum Type {
        DayJx, Ticket, DayOtherNew, MoreNew
    }

    public OneDayTravelItemListSender() {
    }

    /**
     * Each Type adds its own limit and smode. DayJx, Ticket and DayOtherNew also send cateid, but
     * MoreNew does not, and its smode depends on GlobalConfig.isDomestic(). The city code, ver,
     * noFormat and head are added for every kind. Any exception while filling the object is
     * printed, and the fields put before it are still sent.
     */
    private String buildItemListRequest(Type listType) {

        JSONObject obj = new JSONObject();
        try {
            if (listType == Type.DayJx) {
                obj.put("limit", 21);
                obj.put("smode", "DayJx");
                obj.put("cateid", 40);
            }

            if (listType == Type.Ticket) {
                obj.put("limit", 11);
                obj.put("smode", "Ticket");
                obj.put("cateid", 40);
            }

            if (listType == Type.DayOtherNew) {
                obj.put("limit", 11);
                obj.put("smode", "DayOtherNew");
                obj.put("cateid", 40);
            }

            if (listType == Type.MoreNew) {
                if (GlobalConfig.isDomestic())
                    obj.put("smode", "JxNew");
                else
                    obj.put("smode", "MoreNew");
                obj.put("limit", 21);
            }

            // Boxed as a Long here, while HomepageDetailSender puts getCityCode() as it is
            // returned.
            obj.put("gsadistid", Long.valueOf(GlobalConfig.getCityCode()));
            obj.put("ver", "71300");
            obj.put("noFormat", true);
            obj.put("head", CtripHTTPClientV2.buildRequestHead(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public void loadItemList(final Type listType, final LocationCallback callback) {
        String url = TourConfig.getInstance().GetEnvURL("oneday_travel_recommend_list");
        TourServerSenderManager.asyncPostWithTimeout(url, buildItemListRequest(listType), new TourHttpCallBack() {
            @Override
            public void onFailure(TourHttpFailure tourHttpFailureBean) {
                // On failure only a count of 0 is reported; none of the list callbacks runs.
                callback.onCountChanged(0);
            }

            @Override
            public void onResponse(String response) {
                Log.e("123", "parseItemListData:-----------------  " + response);
                try {
                    // Only the callback method that matches listType runs. It receives null when
                    // data.acts is missing or no element could be mapped.
                    if (callback != null) {
                        if (listType == Type.DayJx)
                            callback.onDayRecommendLoaded(parseActList(response), true);
                        if (listType == Type.Ticket)
                            callback.onTicketLoaded(parseActList(response), true);
                        if (listType == Type.DayOtherNew)
                            callback.onDayOtherLoaded(parseActList(response), true);
                        if (listType == Type.MoreNew)
                            callback.onMoreNewLoaded(parseActList(response), true);
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 20000);
    }

    /**
     * Reads data.acts and maps each element to ActInfo separately, so a bad element is printed and
     * skipped while the rest are kept. For example, three elements with the second malformed give
     * a list of two. Returns null instead of an empty list when nothing was mapped.
     */
    private List<ActInfo> parseActList(String json) {
        List<ActInfo> acts = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = JSON.parseObject(json).getJSONObject("data").getJSONArray("acts");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                try {
                    acts.add(com.alibaba.fastjson.JSONObject.parseObject(jsonArray.get(i).toString(), ActInfo.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return acts.size() == 0 ? null : acts;
    }

}
