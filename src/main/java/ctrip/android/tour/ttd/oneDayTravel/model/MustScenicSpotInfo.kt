/*
 * Serializable section shaped like LocalMustPlayInfo, except that its list holds PoilineInfo
 * items; all four fields default to null.
 */
package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 * 某个区域下 必游景点 数据 basic info
 *
 * */
class MustScenicSpotInfo: Serializable {
    var title: String? = null
    var buttontext: String? = null
    var buttonLink: String? = null
    var dataInfolist: ArrayList<PoilineInfo>? = null    // 移动端需求数据（PoilineInfo）
}
