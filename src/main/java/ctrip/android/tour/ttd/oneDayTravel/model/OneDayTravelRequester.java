/*
 * Thin facade that routes each load of the one-day-travel page to one of three sender objects,
 * created once and reused. All list loads go to the same item list sender with a different Type
 * value. The homepage load passes its two flags straight through. The two district lookups differ
 * only in the Type given to the latitude/longitude query. Results and failures reach the caller
 * only through the LocationCallback it supplies; nothing is returned or cached here.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import ctrip.android.tour.ttd.oneDayTravel.data.LocationCallback;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;
import ctrip.android.tour.ttd.oneDayTravel.sender.HomepageDetailSender;
import ctrip.android.tour.ttd.oneDayTravel.sender.OneDayTravelItemListSender;

/**
 * 处理一日游页面的网络请求，管理请求和回调
 */
public class OneDayTravelRequester {

    /**
     * Created with the requester, so every call made through one requester shares these three
     * sender instances.
     */
    private HomepageDetailSender homepageSender = new HomepageDetailSender();
    private OneDayTravelItemListSender itemListSender = new OneDayTravelItemListSender();
    private GSCurrentDistrictByLatLngQOC districtQoc = new GSCurrentDistrictByLatLngQOC();

    /**
     * 加载 homepageDetail 和 scenicSpot
     */
    public void loadHomepageDetail(boolean skeleton, boolean auto, LocationCallback callback) {
        homepageSender.loadHomepageDetail(skeleton, auto, callback);
    }

    /**
     * 加载 DayJx
     *
     * @param callback 请求的回调
     */
    public void loadDayJx(LocationCallback callback) {
        itemListSender.loadItemList(OneDayTravelItemListSender.Type.DayJx, callback);
    }

    /**
     * 加载 Ticket
     *
     * @param callback 请求的回调
     */
    public void loadTicket(LocationCallback callback) {
        itemListSender.loadItemList(OneDayTravelItemListSender.Type.Ticket, callback);
    }

    /**
     * 加载 DayOtherNew
     */
    public void loadDayOtherNew(LocationCallback callback) {
        itemListSender.loadItemList(OneDayTravelItemListSender.Type.DayOtherNew, callback);
    }

    /**
     * 加载当前的区县、城市信息
     */
    public void loadLocationDistrict(double latitude, double longitude, LocationCallback callback) {
        districtQoc.requestLocation(GSCurrentDistrictByLatLngQOC.Type.Location, latitude, longitude, callback);
    }

    /**
     * 加载一条街的区县、城市信息
     */
    public void loadOneStreetDistrict(double latitude, double longitude, LocationCallback callback) {
        // Shares districtQoc with loadLocationDistrict; only the OneStreet constant tells the two
        // lookups apart.
        districtQoc.requestLocation(GSCurrentDistrictByLatLngQOC.Type.OneStreet, latitude, longitude, callback);
    }

    /**
     * 加载 MoreNew
     */
    public void loadMoreNew(LocationCallback callback) {
        itemListSender.loadItemList(OneDayTravelItemListSender.Type.MoreNew, callback);
    }

}
