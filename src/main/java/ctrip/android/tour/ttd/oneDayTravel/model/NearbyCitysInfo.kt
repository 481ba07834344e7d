package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 * 某个区域下 附近推荐 数据 basic info
 *
 * */
class NearbyCitysInfo: Serializable {
    var title: String? = null
    var dataInfolist: ArrayList<NearCityInfo>? = null    // 移动端需求数据（NearCityInfo）
}
