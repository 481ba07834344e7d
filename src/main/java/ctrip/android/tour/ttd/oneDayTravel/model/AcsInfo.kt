package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 * 存储当前区域下的 所有 1天游 首页 请求参数 基础信息
 *
 * */
class AcsInfo : Serializable {
    var acid: Int = 0
    var acname: String? = null
    var nums: Int = 0   // 商品数量
}
