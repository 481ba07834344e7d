/*
 * Looks up the current district for a request type and a pair of coordinates. It builds a JSON
 * body, posts it with a 20000 ms timeout to the URL configured under "oneday_travel_location", and
 * maps the reply's "data" object to a LocationInfo. Both requestLocation overloads use the same
 * body builder and parser and differ only in the callback interface that gets the result. The Type
 * passed in is handed back to the callback, so one callback can tell the two kinds of request
 * apart.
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
import ctrip.android.tour.ttd.oneDayTravel.data.LocationCallback
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig
import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo

import org.json.JSONObject

/**
 * 根据经纬度获取当前地区
 *
 */
class GSCurrentDistrictByLatLngQOC {

    /**
     * 请求类型
     */
    enum class Type {
        OneStreet,
        Location
    }


    /**
     * 组成请求参数
     */
    private fun buildRequestBody(type: Type, lat: Double, lng: Double): String {
        val tempParams = JSONObject()
        try {
            tempParams.put("head", CtripHTTPClientV2.buildRequestHead(null))
            // Location sends the given lat and lon. OneStreet ignores both and sends the global id
            // as both cityid and districtid, so the coordinates passed with it can be any value.
            when (type) {
                Type.Location -> {
                    tempParams.put("sceneid", 0)
                    tempParams.put("type", 0)
                    tempParams.put("lbstype", 0)
                    tempParams.put("lat", lat)
                    tempParams.put("lon", lng)
                }

                Type.OneStreet -> {
                    tempParams.put("sceneid", 3)
                    tempParams.put("type", 1)
                    tempParams.put("cityid", GlobalConfig.getGlobalId())
                    tempParams.put("districtId", GlobalConfig.getGlobalId())
                }
            }
            Log.e("123","parseResponseData%%%%%%%%%%%%%%%%%%%%% " + tempParams.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tempParams.toString()
    }


    /**
     * 请求当前地区信息
     */
    fun requestLocation(type: Type, lat: Double, lng: Double, callback: LocationCallback?) {
        // The reply is parsed before the callback runs. onLocationCalled always gets true as its
        // last argument, even when parsing left the data null.
        TourServerSenderManager.asyncPostWithTimeout(
            TourConfig.getInstance().GetEnvURL("oneday_travel_location"),
            buildRequestBody(type, lat, lng),
            object : TourHttpCallBack {
                override fun onResponse(response: String) {
                    try {
                        val data = parseLocationInfo(response)
                        callback?.onLocationCalled(
                            type,
                            data,
                            true
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onFailure(tourHttpFailure: TourHttpFailure) {
                    // Only a transport failure reaches onLocationFailed; a reply that cannot be
                    // parsed goes to onLocationCalled with null data instead.
                    callback?.onLocationFailed(type)
                }

            }, 20000

        )

    }


    /**
     * 请求当前地区信息
     */
    fun requestLocation(type: Type, lat: Double, lng: Double, callback: DataCallback?) {
        // Same flow as the LocationCallback overload. Kotlin picks one by the static type of the
        // callback argument, so a bare null literal matches both and will not compile.
        TourServerSenderManager.asyncPostWithTimeout(
            TourConfig.getInstance().GetEnvURL("oneday_travel_location"),
            buildRequestBody(type, lat, lng),
            object : TourHttpCallBack {
                override fun onResponse(response: String) {
                    try {
                        val data = parseLocationInfo(response)
                        callback?.onLocationCalled(
                            type,
                            data,
                            true
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(tourHttpFailure: TourHttpFailure) {
                    callback?.onLocationFailed(type)
                }

            }, 20000

        )

    }


    /**
     * Parses in two steps: first the whole reply, to take its "data" object, then that object's
     * text into LocationInfo. Each step catches its own exception, so a failure in either leaves
     * the model null and the method returns it without throwing.
     */
    private fun parseLocationInfo(response: String): LocationInfo? {
        Log.e("123","parseResponseData%%%%%%%%%%%%%%%%%%%%% " + response)
        var model: LocationInfo? = null
        var dataJson: com.alibaba.fastjson.JSONObject? = null
        try {
            dataJson = JSON.parseObject(response).getJSONObject("data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            model = com.alibaba.fastjson.JSONObject.parseObject(dataJson.toString(), LocationInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return model
    }
}
