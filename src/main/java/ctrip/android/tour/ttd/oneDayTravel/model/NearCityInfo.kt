/*
 * Serializable nearby-city entry with an Int id defaulting to 0, plus an icon, a name and a
 * distance held as a String.
 */
package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 * 附近城市
 */
class NearCityInfo: Serializable {
    // 城市id
    var cityid: Int = 0
    var icon: String? = null
    // 城市名称
    var cityname: String? = null

    // 距离
    var distance: String? = null
}
