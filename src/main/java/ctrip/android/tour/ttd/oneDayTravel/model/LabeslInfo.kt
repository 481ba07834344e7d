/*
 * Pairs a nullable type string with a nullable list of string values.
 */
package ctrip.android.tour.ttd.oneDayTravel.model

import java.io.Serializable
import java.util.ArrayList

class LabeslInfo : Serializable {
    var type: String? = null
    var values: ArrayList<String>? = null
}
