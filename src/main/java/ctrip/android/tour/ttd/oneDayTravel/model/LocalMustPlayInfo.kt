/*
 * Serializable section holding a title, button text, a button link and a LocalDataInfo list, with
 * each of these null until assigned.
 */
package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 * 某个区域下 本地必玩推荐 数据 basic info
 *
 * */
class LocalMustPlayInfo: Serializable {
    var title: String? = null
    var buttontext: String? = null
    var buttonLink: String? = null
    var dataInfolist: ArrayList<LocalDataInfo>? = null    // 移动端需求数据（LocalDataInfo）
}
