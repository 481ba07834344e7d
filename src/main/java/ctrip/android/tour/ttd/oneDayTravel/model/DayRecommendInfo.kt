package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 * 某个区域下 一天游 首页 商品列表 basic info
 *
 * */
class DayRecommendInfo: Serializable {
    var id: Long = 0
    var name: String? = null
    var cityname: String? = null
    var cmtscore: Double = 0.0
    var distance: Int = 0   // distance*1000 距离工取点
    var mprice: Int = 0
    var price: Int = 0
    var isretcash: Boolean = false
    var retc : Int = 0   // retc 现金： 比如 187*10
    var cimgurl: String? = null
    var gsdt: String? = null
    var saletotal: Int = 0
    var mpricecurrency: String? = null
    var mpricerate: Int = 0
    var avdate: String? = null
    var viewtags: ArrayList<String>? = null  //  lables
    var sourcetype: String? = null

    // 景点等级
    var poilevel: String? = null

    // 目的地归属城市
    var destinationcitys: ArrayList<String>? = null

    // 区县归属城市
    var districtcitys: ArrayList<String>? = null

    // 优惠券
    var opts: ArrayList<OptInfo>? = null

    // 是否存在视频
    var existvideo: Boolean = false

    // marketingtag 营销类文案需求展示 标签：营销类标签
    var markettag: String? = null

    // ntags的数据
    var ntags: ArrayList<NtagInfo>? = null


}
