/*
 * Routes the nearby page's loads to a home page sender and a latitude/longitude district query,
 * both created once per requester. Results come back through a DataCallback rather than the
 * LocationCallback that OneDayTravelRequester uses.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import ctrip.android.tour.ttd.oneDayTravel.data.DataCallback;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;
import ctrip.android.tour.ttd.oneDayTravel.sender.OneDayTravelHomePageSender;

/**
 * 处理附近页面的网络请求，管理请求和回调
 */
public class NearbyRequester {

    private OneDayTravelHomePageSender nearbySender = new OneDayTravelHomePageSender();
    private GSCurrentDistrictByLatLngQOC districtQoc = new GSCurrentDistrictByLatLngQOC();

    /**
     * 加载 NearbySpot
     */
    public void loadNearbySpots(DataCallback callback) {
        nearbySender.requestHomePage(callback);
    }

    /**
     * 加载当前的区县、城市信息
     */
    public void loadLocationDistrict(double latitude, double longitude, DataCallback callback) {
        districtQoc.requestLocation(GSCurrentDistrictByLatLngQOC.Type.Location, latitude, longitude, callback);
    }

    /**
     * 加载一条街的区县、城市信息
     */
    public void loadOneStreetDistrict(double latitude, double longitude, DataCallback callback) {
        // Differs from loadLocationDistrict only in the OneStreet constant passed to the same
        // query object.
        districtQoc.requestLocation(GSCurrentDistrictByLatLngQOC.Type.OneStreet, latitude, longitude, callback);
    }

}
