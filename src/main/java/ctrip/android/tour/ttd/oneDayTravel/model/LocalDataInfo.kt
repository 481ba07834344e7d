/*
 * Serializable entry holding a view name, an Int category id, a jump URL and littlelabel text.
 */
package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 * 某个区域下 本地必玩推荐 数据 详情数据
 *
 * */
class LocalDataInfo: Serializable {
    var viewname: String? = null
    var categoryid: Int = 0
    var jumpurl: String? = null
    var littlelabel: String? = null
}
