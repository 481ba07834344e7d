/*
 * Serializable tag group: a tagtype string, a TagingInfo list and plain label strings, all
 * nullable.
 */
package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

/**
 * 商品标签信息
 *
 * */
class NtagInfo: Serializable {
    var tagtype: String? = null
    var taginfos: ArrayList<TagingInfo>? = null
    var labels: ArrayList<String>? = null
}
