/*
 * Receiving side for the one-day-travel loads: CityLocationCallback implements it and passes
 * itself to the requester, which reports the home detail, each activity list and location lookups.
 * Each load method carries a done flag; CityLocationCallback passes false when it replays a cached
 * copy and caches only payloads marked done.
 */
package ctrip.android.tour.ttd.oneDayTravel.data;

import ctrip.android.tour.ttd.oneDayTravel.model.ActInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.DetailInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.EntranceInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.HotcityInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.PoilineInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.SeasonInfo;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;

import java.util.List;

public interface LocationCallback {

    void onCountChanged(int count);

    /**
     * skeleton and auto echo the flags of the request that led here, so the implementation can
     * pass them on to its follow-up list loads.
     */
    void onHomeDetailLoaded(boolean skeleton, boolean auto, DetailInfo detailInfo, List<PoilineInfo> poilineList, List<HotcityInfo> hotcityList,
                            List<SeasonInfo> seasonList, List<EntranceInfo> entranceList, boolean done);

    void onDayRecommendLoaded(List<ActInfo> list, boolean done);

    void onTicketLoaded(List<ActInfo> list, boolean done);

    void onDayOtherLoaded(List<ActInfo> list, boolean done);

    void onMoreNewLoaded(List<ActInfo> list, boolean done);

    void onLocationCalled(GSCurrentDistrictByLatLngQOC.Type type, LocationInfo locationInfo, boolean done);

    void onLocationFailed(GSCurrentDistrictByLatLngQOC.Type type);
}
