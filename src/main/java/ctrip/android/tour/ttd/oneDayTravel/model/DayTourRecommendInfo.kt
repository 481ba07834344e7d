/*
 * Serializable product group holding a title, code, button text, link and a DayRecommendInfo list
 * that stays null until set.
 */
package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

class DayTourRecommendInfo : Serializable {
    var title: String? = null
    var code: String? = null
    var buttontext: String? = null
    var link: String? = null
    var dataInfolist: ArrayList<DayRecommendInfo>? = null    // 移动端需求数据（一日游 ListBasicInfo）

}
