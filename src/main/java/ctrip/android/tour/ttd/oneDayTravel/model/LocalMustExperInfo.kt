/*
 * Groups a title and remark with a nullable list of NewSeasonMustExperInfo entries; every field
 * starts null.
 */
package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable
import java.util.ArrayList

class LocalMustExperInfo : Serializable {
    var title: String? = null
    var remark: String? = null
    var dataInfoList: ArrayList<NewSeasonMustExperInfo>? = null
}
