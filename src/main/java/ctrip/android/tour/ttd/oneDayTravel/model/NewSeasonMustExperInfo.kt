/*
 * Holds title, jumpUrl, expCountStr and imageUrl, each a nullable string that starts as null.
 */
package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable

class NewSeasonMustExperInfo : Serializable {
    var title: String? = null
    var jumpUrl: String? = null
    var expCountStr: String? = null
    var imageUrl: String? = null
}
