/*
 * Loads the one-day-travel home detail and its activity lists, showing a cached copy first where
 * one exists and fetching from the network when needed. load and refresh call loadDetail; the
 * requester answers through the LocationCallback methods here, and onHomeDetailLoaded then starts
 * the list loads: the new-items list when GlobalConfig's product count is zero, otherwise the day-other,
 * day-recommend and, when domestic, ticket lists. Every result goes to the ScrollListenerHub on the
 * UI thread, is saved to ACache under its own key when done, and list sizes and flags are stored
 * in GlobalConfig statics that later steps read.
 */
package ctrip.android.tour.ttd.oneDayTravel.presenter;

import android.content.Context;
import android.os.Handler;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.data.LocationCallback;
import ctrip.android.tour.ttd.oneDayTravel.listener.ScrollListenerHub;
import ctrip.android.tour.ttd.oneDayTravel.model.ActInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.DetailInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.EntranceInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.HotcityInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelDetailInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelRequester;
import ctrip.android.tour.ttd.oneDayTravel.model.PoilineInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.SeasonInfo;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;
import ctrip.android.tour.util.ACache;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityLocationCallback implements LocationCallback {

    private CtripBaseActivity activity;
    private Context context;
    private ScrollListenerHub view;
    private OneDayTravelRequester dataSource;
    private ACache cache;
    /**
     * Start of the latest network load; the performance trace reports the time from here to the
     * done home detail. Zero until a load starts.
     */
    private long lastLoadTime = 0;

    /**
     * context is used only to open the ACache; activity supplies runOnUiThread for every view
     * update.
     */
    public CityLocationCallback(Context context, CtripBaseActivity activity, ScrollListenerHub view) {
        this.context = context;
        this.activity = activity;
        this.view = view;
        dataSource = new OneDayTravelRequester();
        cache = ACache.get(context);
    }

    /**
     * First load: shows the cached detail if there is one and fetches only when the cache is
     * empty.
     */
    public void load() {
        loadDetail(true, false);
    }

    /**
     * Scrolls to the top, then 50 ms later forces a network reload without replaying the cache.
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the UI thread.
     */
    public void refresh() {
        view.scrollToTop();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lastLoadTime = System.currentTimeMillis();
                loadDetail(false, true);
            }
        }, 50);
    }

    /**
     * Both nearby methods hand the coordinates to the requester, which answers through
     * onLocationCalled or onLocationFailed.
     */
    public void loadNearby(double lat, double lon) {
        dataSource.loadLocationDistrict(lat, lon, this);
    }

    public void refreshNearby(double lat, double lon) {
        dataSource.loadOneStreetDistrict(lat, lon, this);
    }

    /**
     * Cache-then-network rule shared by every load method here. With skeleton true a cached copy
     * is rendered at once with done false; a request is sent when nothing is cached or auto is
     * true. Example: load() passes (true, false), so a cached detail is rendered and nothing is
     * sent; refresh() passes (false, true), so the cache is skipped and a request always goes out.
     */
    private void loadDetail(boolean skeleton, boolean auto) {
        OneDayTravelDetailInfo detailInfo = (OneDayTravelDetailInfo) cache.getAsObject("oneday_travel_detail");
        if(detailInfo != null && skeleton) {
            onHomeDetailLoaded(skeleton, auto, detailInfo.getDetailInfo(),detailInfo.getSenicSpotRecommendList(),detailInfo.getNearHotCityList(),detailInfo.getGameplayRecommendList(),detailInfo.getEntranceInfoList(),false);
        }
        // lastLoadTime is reset only when a request is actually sent, so a cache-only render does
        // not restart the trace timer.
        if ((detailInfo == null || auto) && dataSource != null) {
            lastLoadTime = System.currentTimeMillis();
            dataSource.loadHomepageDetail(skeleton, auto, this);
        }

    }

    /**
     * Same rule as loadDetail, for the day recommend list; the request goes through loadDayJx.
     */
    private void loadDayRecommend(boolean skeleton, boolean auto) {
        OneDayTravelDetailInfo itemInfo = (OneDayTravelDetailInfo) cache.getAsObject("oneday_travel_dayrecommend");
        if(itemInfo!= null && skeleton) {
            onDayRecommendLoaded(itemInfo.getItemList(), false);
        }
        if ((itemInfo == null || auto)&& dataSource != null) {
            dataSource.loadDayJx(this);
        }
    }

    private void loadMoreNew(boolean skeleton, boolean auto) {
        OneDayTravelDetailInfo itemMoreNewInfo = (OneDayTravelDetailInfo) cache.getAsObject("oneday_travel_morenew");
        if(itemMoreNewInfo != null && skeleton) {
            onMoreNewLoaded(itemMoreNewInfo.getItemList(), false);
        }
        if ((itemMoreNewInfo == null || auto)&& dataSource != null) {
            dataSource.loadMoreNew(this);
        }
    }

    private void loadTicket(boolean skeleton, boolean auto) {
        OneDayTravelDetailInfo itemTicketInfo = (OneDayTravelDetailInfo) cache.getAsObject("oneday_travel_ticket");
        if(itemTicketInfo != null && skeleton) {
            onTicketLoaded(itemTicketInfo.getItemList(), false);
        }
        if ((itemTicketInfo == null || auto) && dataSource != null) {
            dataSource.loadTicket(this);
        }
    }

    private void loadDayOther(boolean skeleton, boolean auto) {
        OneDayTravelDetailInfo itemDayOtherInfo = (OneDayTravelDetailInfo) cache.getAsObject("oneday_travel_dayother");
        if(itemDayOtherInfo!=null && skeleton){
            onDayOtherLoaded(itemDayOtherInfo.getItemList(), false);
        }

        if ((itemDayOtherInfo == null || auto) && dataSource!= null){
            dataSource.loadDayOtherNew(this);
        }
    }

    /**
     * The count is ignored here.
     */
    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onHomeDetailLoaded(boolean skeleton, boolean auto,final DetailInfo detailInfo, final List<PoilineInfo> poilineList, final List<HotcityInfo> hotcityList,
                                   final List<SeasonInfo> seasonList, final List<EntranceInfo> entranceList, final boolean done) {

        // The trace is posted 100 ms later and only for done results, so cached renders are never
        // timed; the duration runs from lastLoadTime.
        if (done) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> traceValues = new HashMap<>();
                    traceValues.put("duration", (System.currentTimeMillis() - lastLoadTime));
                    traceValues.put("version", "70920");
                    traceValues.put("eventname", "odthp_ppm");
                    traceValues.put("ttdver", "71300" + GlobalConfig.blank());
                    CtripActionLogUtil.logTrace("ttd_comm_odthp_ppm",traceValues);
                }
            }, 100);
        }

        // A null detail skips every view update, the list loads and the cache write.
        if(detailInfo!=null){
            // A done result takes the product count from the server's actnum; a cached one always sets 21,
            // so a cached render never takes the count-zero branch below.
            if (done) GlobalConfig.setProductCount(detailInfo.getActnum());
            else GlobalConfig.setProductCount(21);

            if(detailInfo != null) GlobalConfig.setDomestic(detailInfo.isdomestic());
            // The view calls run on the UI thread in this order; the list loads below are started
            // without waiting for them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.noOneDayTravelView(detailInfo, done);
                    view.initSenicSpotRecommendView(poilineList, done);
                    view.initNearHotCityView(hotcityList, done);
                    view.initGameplayRecommendView(seasonList, done);
                    view.initEntranceView(entranceList, done);
                    view.selectBarView(done);
                    view.initTopBar(done);
                }
            });

            // The list loads inherit skeleton and auto, so a cached render also replays cached
            // lists and a refresh refetches them all. Example: with a product count of 0 only the
            // new-items list loads; otherwise day-other and day-recommend load, plus tickets when
            // GlobalConfig is domestic, which follows isdomestic.
            if (GlobalConfig.getProductCount() == 0) {
                loadMoreNew(skeleton, auto);
            }else{
                loadDayOther(skeleton, auto);
                loadDayRecommend(skeleton, auto);
                if (GlobalConfig.isDomestic()) loadTicket(skeleton, auto);
            }

            // Only done results are cached, so replaying a cached copy (done false) never rewrites
            // it.
            if(done){
                OneDayTravelDetailInfo oneDayTravelDetailInfo = new OneDayTravelDetailInfo();
                oneDayTravelDetailInfo.setDetailInfo(detailInfo);
                oneDayTravelDetailInfo.setSenicSpotRecommendList(poilineList);
                oneDayTravelDetailInfo.setNearHotCityList(hotcityList);
                oneDayTravelDetailInfo.setGameplayRecommendList(seasonList);
                oneDayTravelDetailInfo.setEntranceInfoList(entranceList);
                cache.put("oneday_travel_detail", oneDayTravelDetailInfo);
            }
        }
    }

    @Override
    public void onDayRecommendLoaded(final List<ActInfo> list, final boolean done) {
        // The size is stored in GlobalConfig before the view update; a null list leaves the stored
        // value unchanged but is still passed to the view.
        if(list!=null) GlobalConfig.setDayRecommendCount(list.size());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.initDayRecommendListView(list,done);
            }
        });
        if(done){
            OneDayTravelDetailInfo oneDayTravelDetailInfo = new OneDayTravelDetailInfo();
            oneDayTravelDetailInfo.setItemList(list);
            cache.put("oneday_travel_dayrecommend",oneDayTravelDetailInfo);
        }
    }

    @Override
    public void onTicketLoaded(final List<ActInfo> list, final boolean done) {
        // Same pattern as onDayRecommendLoaded, storing the size through setTicketCount.
        if(list!=null) GlobalConfig.setTicketCount(list.size());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.initTicketListView(list, done);
            }
        });
        if(done){
            OneDayTravelDetailInfo oneDayTravelDetailInfo = new OneDayTravelDetailInfo();
            oneDayTravelDetailInfo.setItemList(list);
            cache.put("oneday_travel_ticket",oneDayTravelDetailInfo);
        }
    }

    @Override
    public void onDayOtherLoaded(final List<ActInfo> list, final boolean done) {

        // Same pattern again, storing the size through setDayOtherCount.
        if(list!=null) GlobalConfig.setDayOtherCount(list.size());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.initDayOtherNewListView(list, done);
            }
        });
        if(done){
            OneDayTravelDetailInfo oneDayTravelDetailInfo = new OneDayTravelDetailInfo();
            oneDayTravelDetailInfo.setItemList(list);
            cache.put("oneday_travel_dayother",oneDayTravelDetailInfo);
        }
    }

    @Override
    public void onLocationCalled(final GSCurrentDistrictByLatLngQOC.Type type,final LocationInfo locationInfo, final boolean done) {

        // Location results are only forwarded to the view; nothing is cached or stored in
        // GlobalConfig.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.loctaionCallData(type, locationInfo, done);
            }
        });
    }

    @Override
    public void onLocationFailed(final GSCurrentDistrictByLatLngQOC.Type type) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.loctaionFail(type);
            }
        });
    }

    @Override
    public void onMoreNewLoaded(final List<ActInfo> list, final boolean done) {
        // Stores the size through setMoreNewCount, then renders and caches like the other list
        // callbacks.
        if(list != null) GlobalConfig.setMoreNewCount(list.size());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.initMoreNewListView(list, done);
            }
        });

        if(done){
            OneDayTravelDetailInfo itemMoreNewInfo = new OneDayTravelDetailInfo();
            itemMoreNewInfo.setItemList(list);
            cache.put("oneday_travel_morenew",itemMoreNewInfo);
        }
    }
}
