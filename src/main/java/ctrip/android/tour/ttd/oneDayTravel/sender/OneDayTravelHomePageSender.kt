/*
 * Loads the one-day-travel home page. It builds a fixed JSON body from the global city code and
 * page id, posts it with a 20000 ms timeout to the URL configured under "oneday_travel_homepage",
 * and maps the reply's "data" object to OneDayTravelHomePageInfo. Both success and failure end in
 * onHomePageLoaded, with a null model when the transport fails or the data cannot be parsed.
 */
package ctrip.android.tour.ttd.oneDayTravel.sender

import android.util.Log

import com.alibaba.fastjson.JSON

import ctrip.android.http.CtripHTTPClientV2
import ctrip.android.tour.business.config.TourConfig
import ctrip.android.tour.business.sender.TourHttpCallBack
import ctrip.android.tour.business.sender.TourHttpFailure
import ctrip.android.tour.business.sender.TourServerSenderManager
import ctrip.android.tour.ttd.oneDayTravel.data.DataCallback
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelHomePageInfo

import org.json.JSONArray
import org.json.JSONObject

class OneDayTravelHomePageSender {

    private fun buildRequestBody(): String {
        val tempParams = JSONObject()
        tempParams.put("head", CtripHTTPClientV2.buildRequestHead(null))
        tempParams.put("ver", "71300")
        tempParams.put("debug", false)
        // districtid and locationcityid both carry the same city code, converted to a number.
        tempParams.put("districtid", GlobalConfig.getCityCode().toInt())
        tempParams.put("pagetype", 2)
        tempParams.put("locationcityid", GlobalConfig.getCityCode().toInt())
        tempParams.put("limit", 5)
        tempParams.put("contentType", "json")
        tempParams.put("pageid", GlobalConfig.getPageId().toLong())

        // The module array names the four page sections that this single call requests.
        val modules = JSONArray()
        modules.put("MustScenicSpot")
        modules.put("LocalMustPlay")
        modules.put("NearbyCities")
        modules.put("DayTourRecommended")
        tempParams.put("module", modules)
        Log.e("nx","parseResponseData--------------------------------------- " + tempParams)
        return tempParams.toString()
    }


    fun requestHomePage(callback: DataCallback?) {
        TourServerSenderManager.asyncPostWithTimeout(
            TourConfig.getInstance().GetEnvURL("oneday_travel_homepage"),
            buildRequestBody(),
            object : TourHttpCallBack {
                override fun onResponse(response: String) {
                    try {
                        Log.e("nx","parseResponseData----------------------------------------- " + response)
                        val model = parseHomePageInfo(response)
                        callback?.onHomePageLoaded(
                            model,
                            true
                        )
                    } catch (e: Exception) {
                        // An exception thrown inside onHomePageLoaded is also caught here and only
                        // printed.
                        e.printStackTrace()
                    }
                }

                override fun onFailure(tourHttpFailure: TourHttpFailure) {
                    Log.e("nx","parseResponseData----------------------------------------- " + tourHttpFailure.toString())
                    // A failure is reported through the same method as success, with a null model
                    // and the flag still true, so callers must check the model for null to detect
                    // it.
                    callback?.onHomePageLoaded(null, true)
                }

            }, 20000
        )
    }


    /**
     * Takes the "data" object out of the reply, then binds its text to OneDayTravelHomePageInfo.
     * The safe call passes null when "data" is missing, and an exception in either step leaves the
     * result null.
     */
    private fun parseHomePageInfo(response: String?): OneDayTravelHomePageInfo? {
        var model: OneDayTravelHomePageInfo? = null
        var dataJson: com.alibaba.fastjson.JSONObject? = null
        try {
            dataJson = JSON.parseObject(response).getJSONObject("data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            model = com.alibaba.fastjson.JSONObject.parseObject(dataJson?.toString(), OneDayTravelHomePageInfo::class.java)
        } catch (e: Exception) {
            Log.e("nx","parseResponseData---------------------------------------------------- " + e.toString())
            e.printStackTrace()
        }
        return model
    }
}
