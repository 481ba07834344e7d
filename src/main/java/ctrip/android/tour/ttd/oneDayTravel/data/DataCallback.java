/*
 * Receiving side for the nearby home-page load and the location lookup; DataPresenter implements
 * it, and done false marks a replay from cache. A failed home-page request arrives as a null page
 * with done true; a failed lookup arrives through onLocationFailed.
 */
package ctrip.android.tour.ttd.oneDayTravel.data;

import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelHomePageInfo;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;

public interface DataCallback {

    void onHomePageLoaded(OneDayTravelHomePageInfo homePageInfo, boolean done);

    void onLocationCalled(GSCurrentDistrictByLatLngQOC.Type type, LocationInfo locationInfo, boolean done);

    void onLocationFailed(GSCurrentDistrictByLatLngQOC.Type type);
}
