package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 * 存储 整个 首页数据
 *
 * */
class OneDayTravelHomePageInfo : Serializable {
    var dayTourTotal: Int = 0
    var salesnumber: Int = 0

    // site 需求的 排序数据
    var sortlist: ArrayList<String>? = null

    // mustplay_dayctrip 需求的 数据
    var mustscenicspot: MustScenicSpotInfo? = null
    var localmustplay: LocalMustPlayInfo? = null
    var nearbycities: NearbyCitysInfo? = null

    // 移动端展示数据（需要进行 对列表数据进行重整）
    var daytourrecommend: ArrayList<DayTourRecommendInfo>? = null
}
