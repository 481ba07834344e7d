/*
 * Loads the nearby one-day-travel home page through NearbyRequester and builds its sections on an
 * OneDayTravelController. refresh scrolls to the top and then applies the same cache-then-network
 * rule as CityLocationCallback, using the single cacheKey; the requester answers through
 * onHomePageLoaded and onLocationCalled. onHomePageLoaded clears the view, shows a no-result view
 * when a count is zero, and then builds sections in the order given by the payload's sort list,
 * expanding day-tour groups into a select bar and one view call per item.
 */
package ctrip.android.tour.ttd.oneDayTravel.presenter;

import android.content.Context;
import android.os.Handler;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.data.DataCallback;
import ctrip.android.tour.ttd.oneDayTravel.listener.OneDayTravelController;
import ctrip.android.tour.ttd.oneDayTravel.model.DayTourRecommendInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.NearbyRequester;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelHomePageInfo;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;
import ctrip.android.tour.util.ACache;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataPresenter implements DataCallback {

    private CtripBaseActivity activity;
    private Context context;
    private OneDayTravelController view;
    private NearbyRequester dataSource;
    private ACache cache;
    /**
     * Set when a refresh starts loading; the done trace reports the time elapsed since.
     */
    private long lastLoadTime = 0;
    private final String cacheKey = "oneday_homepage";

    public DataPresenter(Context context, CtripBaseActivity activity, OneDayTravelController view) {
        this.context = context;
        this.activity = activity;
        this.view = view;
        dataSource = new NearbyRequester();
        cache = ACache.get(context);
    }

    /**
     * Does nothing when there is no requester. Loading starts 50 ms after the scroll to the top is
     * requested, with skeleton and auto passed on unchanged; new Handler() needs a thread with a
     * Looper, such as the UI thread.
     */
    public void refresh(boolean skeleton, boolean auto) {
        if (dataSource != null) {
            view.scrollToTop();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastLoadTime = System.currentTimeMillis();
                    loadHomePage(skeleton, auto);
                }
            }, 50);
        }
    }

    /**
     * A cached page is shown with done false when skeleton is set; a request goes out when nothing
     * is cached or auto is set. Example: refresh(true, false) with a cached page shows it and
     * sends nothing.
     */
    private void loadHomePage(boolean skeleton, boolean auto) {
        OneDayTravelHomePageInfo homePageInfo = (OneDayTravelHomePageInfo) cache.getAsObject(cacheKey);
        if (homePageInfo != null && skeleton) {
            onHomePageLoaded(homePageInfo, false);
        }
        if (homePageInfo == null || auto) {
            dataSource.loadNearbySpots(this);
        }
    }

    /**
     * Location lookups answer through onLocationCalled, or onLocationFailed when the request fails.
     */
    public void loadNearby(double lat, double lon) {
        dataSource.loadLocationDistrict(lat,lon,this);
    }

    public void refreshNearby(double lat, double lon) {
        dataSource.loadOneStreetDistrict(lat,lon,this);
    }

    @Override
    public void onHomePageLoaded(final OneDayTravelHomePageInfo homePageInfo, final boolean done) {
        // Only a non-null done page is cached, so a cache replay never rewrites the entry.
        if (homePageInfo != null && done) {
            cache.put(cacheKey, homePageInfo);
        }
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
        // A null page sends nothing to the view, though a done one is still traced.
        if (homePageInfo != null) {
            // clearItemByType is queued before any section, so old sections are removed before the
            // rebuild.
            if(view != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.clearItemByType();
                    }
                });
            }
            // Either count being zero shows the no-result view; sections in the sort list are
            // still built afterwards.
            if (homePageInfo.getSalesnumber() == 0 || homePageInfo.getDayTourTotal() == 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.initNoResultView(homePageInfo.getDayTourTotal(), homePageInfo.getSalesnumber());
                    }
                });
            }
            // Without a sort list no sections, select bar or top bar are built.
            if (homePageInfo.getSortlist() == null || homePageInfo.getSortlist().size() == 0) {
                return;
            }
            // One runnable per sort entry, queued in list order, so sections appear in the
            // server's order. Unknown entries build no section, but the switch-city bar and top
            // bar are refreshed once per entry: three entries mean three calls to each.
            for (int i = 0; i < homePageInfo.getSortlist().size(); i++) {
                final int index = i;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("MustScenicSpot".equalsIgnoreCase(homePageInfo.getSortlist().get(index))) {
                            view.initMustScienceSpotView(homePageInfo.getMustscenicspot(), done);
                        } else if ("LocalMustPlay".equalsIgnoreCase(homePageInfo.getSortlist().get(index))) {
                            view.initLocalMustPlayView(homePageInfo.getLocalmustplay(), done);
                        } else if ("NearbyCities".equalsIgnoreCase(homePageInfo.getSortlist().get(index))) {
                            view.initNearByCityView(homePageInfo.getNearbycities(), done);
                        }else if("DayTourRecommended".equalsIgnoreCase(homePageInfo.getSortlist().get(index))) {
                            // Runs inside the UI runnable, so all day-tour view calls stay on the
                            // UI thread.
                            bindDayTourRecommend(homePageInfo,done);
                        }

                        view.refreshSwitchCityBarState(done);
                        view.initTopBar(done);
                    }
                });
            }
        }
    }

    /**
     * done is passed on both as the select bar's done flag and as each item's done flag.
     */
    private void bindDayTourRecommend(OneDayTravelHomePageInfo info, boolean done){
        if(info!=null && info.getDaytourrecommend() !=null){
            showSelectBar(info.getDaytourrecommend(),done);
            for (int i=0;i<info.getDaytourrecommend().size();i++) {
                showDayTourItems(info.getDaytourrecommend().get(i), info.getDaytourrecommend().get(i).getButtontext(), done);
            }
        }
    }

    /**
     * Only groups with a non-empty data list get a tab; appending "" turns a null title into the
     * text "null". If no group qualifies, initSelectBarView is not called.
     */
    private void showSelectBar(ArrayList<DayTourRecommendInfo> list, boolean done) {
        ArrayList<String> barItem = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDataInfolist() != null && list.get(i).getDataInfolist().size() > 0) {
                barItem.add(list.get(i).getTitle() + "");
            }
        }
        if (barItem.size() > 0) {
            view.initSelectBarView(barItem, done);
        }
    }

    //初始化行程推荐内容
    private void showDayTourItems(DayTourRecommendInfo dayTourRecommendInfo, String buttonText, boolean done) {
        // Missing or empty groups produce no items, matching their absence from the select bar.
        if (dayTourRecommendInfo == null || dayTourRecommendInfo.getDataInfolist() == null || dayTourRecommendInfo.getDataInfolist().size() == 0) {
            return;
        }
        // Example with three items: indexes 1, 2, 3; item 1 has needInitSelectBar true; only item
        // 3 gets buttonText, the group link and isReadmore true. A one-item group gets both sets
        // of values on its single item.
        for (int j = 0; j < dayTourRecommendInfo.getDataInfolist().size(); j++) {
            boolean needInitSelectBar = false;
            if (j == 0) {
                needInitSelectBar = true;
            }
            if (j == dayTourRecommendInfo.getDataInfolist().size() - 1) {
                view.initDayTourRecommendView(dayTourRecommendInfo.getDataInfolist().get(j), j + 1, buttonText, needInitSelectBar, dayTourRecommendInfo.getLink(), true, done);
            } else {
                view.initDayTourRecommendView(dayTourRecommendInfo.getDataInfolist().get(j), j + 1, null, needInitSelectBar, null, false,done);
            }
        }
    }


    /**
     * Forwards the lookup result to the view on the UI thread without caching it.
     */
    @Override
    public void onLocationCalled(final GSCurrentDistrictByLatLngQOC.Type type,final LocationInfo locationInfo, final boolean done) {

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
}
