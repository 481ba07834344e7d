/*
 * Callback contract reporting whether a load has finished and whether it succeeded.
 */
package ctrip.android.tour.ttd.oneDayTravel.callback

interface DataCallback {
    fun onLoadState(isLoaded: Boolean, isSuccess: Boolean)
}
