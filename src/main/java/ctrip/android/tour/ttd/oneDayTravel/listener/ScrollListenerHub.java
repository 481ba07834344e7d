/*
 * View contract that CityLocationCallback drives on the UI thread: each init method builds one
 * section of the page from a loaded list, with done telling a final payload from a cached preview.
 * For the home detail, noOneDayTravelView, the four section lists, selectBarView and initTopBar
 * are called in that order; the per-list methods follow as each list arrives.
 */
package ctrip.android.tour.ttd.oneDayTravel.listener;

import ctrip.android.tour.ttd.oneDayTravel.model.ActInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.DetailInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.EntranceInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.HotcityInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.PoilineInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.SeasonInfo;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;

import java.util.List;

public interface ScrollListenerHub {

    void initTopBar(boolean done);

    void noOneDayTravelView(DetailInfo detailInfo, boolean done);

    void initDayRecommendListView(List<ActInfo> actInfoList, boolean done);

    void initTicketListView(List<ActInfo> actInfoList, boolean done);

    void initDayOtherNewListView(List<ActInfo> actInfoList, boolean done);

    void initMoreNewListView(List<ActInfo> actInfoList, boolean done);

    void initSenicSpotRecommendView(List<PoilineInfo> poilineInfoList, boolean done);

    void initNearHotCityView(List<HotcityInfo> hotcityInfoList, boolean done);

    void initGameplayRecommendView(List<SeasonInfo> seasonInfoList, boolean done);

    void initEntranceView(List<EntranceInfo> entranceInfoList, boolean done);

    /**
     * Receives the district resolved from coordinates; type is the lookup kind, passed through
     * unchanged from the requester.
     */
    void loctaionCallData(GSCurrentDistrictByLatLngQOC.Type type, LocationInfo locationInfo, boolean done);

    void loctaionFail(GSCurrentDistrictByLatLngQOC.Type type);

    void selectBarView(boolean done);

    /**
     * Called before a refresh reloads the data.
     */
    void scrollToTop();
}
