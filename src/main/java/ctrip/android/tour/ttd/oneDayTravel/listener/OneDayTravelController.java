/*
 * View contract driven by DataPresenter on the UI thread. clearItemByType runs first for each
 * home-page payload, then sections are built in the server's sort order, and the day-tour methods
 * receive one call per recommended item.
 */
package ctrip.android.tour.ttd.oneDayTravel.listener;

import ctrip.android.tour.ttd.oneDayTravel.model.DayRecommendInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocalMustPlayInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.MustScenicSpotInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.NearbyCitysInfo;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;

import java.util.ArrayList;

public interface OneDayTravelController {

     void clearItemByType();

     void initMustScienceSpotView(MustScenicSpotInfo scenicSpotInfo, boolean done);

     void initLocalMustPlayView(LocalMustPlayInfo localMustPlayInfo, boolean done);

     void initNearByCityView(NearbyCitysInfo nearbyCitysInfo, boolean done);

     void initNoResultView(int daytourTotal, int noSalesnumber);

     /**
      * index is 1-based within its group; buttonText, morelink and isReadmore true are given only
      * for the group's last item, and needInitSelectBar true only for its first.
      */
     void initDayTourRecommendView(DayRecommendInfo dayRecommendInfo, int index, String buttonText, boolean needInitSelectBar, String morelink, boolean isReadmore, boolean done);

     void initSelectBarView(ArrayList<String> barItem, boolean done);

     void scrollToTop();

     void initTopBar(boolean done);

     void loctaionCallData(GSCurrentDistrictByLatLngQOC.Type type, LocationInfo locationInfo, boolean done);

     void loctaionFail(GSCurrentDistrictByLatLngQOC.Type type);

     void refreshSwitchCityBarState(boolean done);
}
