package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 *
 * 存储当前的位置信息
 *
 */
class LocationInfo : Serializable {
    var cityid: Int = 0
    var cityname: String? = null
    var disid: Int = 0
    var disname: String? = null
    var code: String? = null
    var isnv: Boolean? = false   // 用来判断 是否已经 添加过 航线

    var testdisid : Int = 0   // isTestDistrict 为 true 时 首页 切换区域时才有效
}
