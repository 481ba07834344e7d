/*
 * Serializable mutable holder of a district's id, name, string-typed latitude and longitude, and
 * an Int isDefalut.
 */
package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 *
 * 存储 C端 过来对应的 区域信息
 *
 */
class CTStorageInfo : Serializable {
    var districtid: Int = 0
    var districtname: String? = null
    var lat: String? = null
    var lon: String? = null
    var isDefalut: Int = 0
}
