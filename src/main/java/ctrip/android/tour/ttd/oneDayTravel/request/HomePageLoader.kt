/*
 * Fetches one-day-travel home page data from the tour service and passes it to a listener.
 * requestHomePage builds the JSON request body synchronously, posts it asynchronously with a
 * timeout, then maps the response's "data" object onto OneDayTravelHomePageInfo. Parsing problems
 * produce null rather than an exception. The listener therefore receives null both on a transport
 * failure and on an unusable response.
 */
package ctrip.android.tour.ttd.oneDayTravel.request

import com.alibaba.fastjson.JSON
import ctrip.android.http.SOABodyHeadHelper
import ctrip.android.location.CTLocationUtil
import ctrip.android.tour.business.config.RequestUrlsEnum
import ctrip.android.tour.business.config.TourConfig
import ctrip.android.tour.business.sender.TourHttpCallBack
import ctrip.android.tour.business.sender.TourHttpFailure
import ctrip.android.tour.business.sender.TourSenderModuleCode
import ctrip.android.tour.business.sender.TourServerSenderManager
import ctrip.android.tour.ttd.oneDayTravel.contract.HomePageListener
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelHomePageInfo
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelUtils
import org.json.JSONArray
import org.json.JSONObject

class HomePageLoader {
    private fun buildRequestBody(): String {
        val jsonObject = JSONObject()
        jsonObject.put("head", SOABodyHeadHelper.buildRequestHead(null))
        jsonObject.put("ver", TourConfig.Version)
        jsonObject.put("debug", false)
        // The district id must be a numeric string. parseInt here sits outside any try, so a
        // non-numeric id makes requestHomePage throw before anything is sent.
        jsonObject.put("districtid", Integer.parseInt(OneDayTravelUtils.getDistrictId()))
        jsonObject.put("pagetype", 2)
        try {
            // Reads the first city entity of the cached location. Any failure here, such as no
            // cached city, an empty list or a non-numeric id, switches to the district fallback
            // below.
            jsonObject.put("locationcityid", Integer.parseInt(CTLocationUtil.getCachedCtripCity().CityEntities[0].CityID))
        } catch (exception: Exception) {
            // no cached location city: fall back to the current district
            jsonObject.put("locationcityid", Integer.parseInt(OneDayTravelUtils.getDistrictId()))
            exception.printStackTrace()
        }
        jsonObject.put("limit", 5)
        jsonObject.put("contentType", "json")
        jsonObject.put("pageid", OneDayTravelUtils.getPageId().toLong())
        jsonObject.put("ascend", true)
        // Lists the five content modules that the request asks the service to return.
        val jsonArray = JSONArray()
        jsonArray.put("MustScenicSpot")
        jsonArray.put("LocalMustPlay")
        jsonArray.put("NearbyCities")
        jsonArray.put("DayTourRecommended")
        jsonArray.put("SeasonMustExperience")
        jsonObject.put("module", jsonArray)
        return jsonObject.toString()
    }

    private fun parseHomePage(response: String): OneDayTravelHomePageInfo? {
        var homePageInfo: OneDayTravelHomePageInfo? = null
        var dataJson: String? = null
        var dataObject: com.alibaba.fastjson.JSONObject? = null
        try {
            // If the response is not parseable JSON, the exception is printed and dataObject stays
            // null.
            dataObject = JSON.parseObject(response).getJSONObject("data")
        }
        catch (exception: Exception) {
            exception.printStackTrace()
        }
        try {
            if (dataObject != null) {
                dataJson = dataObject.toString()
            }
            // Any exception while mapping into the model is silently discarded, so the method
            // returns null instead of failing.
            homePageInfo = com.alibaba.fastjson.JSONObject.parseObject(dataJson, OneDayTravelHomePageInfo::class.java)
        }
        catch (exception: Exception) {}
        return homePageInfo
    }

    fun requestHomePage(homePageListener: HomePageListener?) {
        TourServerSenderManager.asyncPostWithTimeout(TourSenderModuleCode.TOUR_NATIVE_TTD, RequestUrlsEnum.OnedayTravelHomepage, this.buildRequestBody(), object : TourHttpCallBack {

            override fun onFailure(tourHttpFailure: TourHttpFailure) {
                // A transport failure reports null with the same true flag as a successful
                // response, so callers must check the info for null.
                homePageListener?.onHomePageLoaded(null, true)
            }

            override fun onResponse(response: String) {
                // Exceptions thrown by parsing or by the listener itself are caught and printed,
                // so they never propagate out of onResponse.
                try {
                    val oneDayTravelHomePageInfo = this@HomePageLoader.parseHomePage(response)
                    homePageListener?.onHomePageLoaded(oneDayTravelHomePageInfo, true)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        })
    }

}
