/*
 * Decides which city the one-day travel screen shows and writes it into GlobalConfig's shared city
 * code, city name and source fields, which every method here reads or overwrites. refreshCity is
 * the entry point. It takes the city from launch extras, else from a stored "gs_district" city
 * mapping, else falls back to requestLocationCity, which applies a previously stored choice and
 * passes the cached GPS coordinate to the presenter. onDistrictResolved and showLocationFailure
 * are public follow-ups for a reverse-geocode result: they show confirm dialogs and, when the user
 * accepts, persist the district and ask the presenter to refresh. Many branches also send trace
 * events, most of them posted with a 200 ms delay.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.presenter.DataPresenter;
import ctrip.android.tour.ttd.oneDayTravel.model.CTStorageInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.citymapping.CTCityMappingUtils;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationCityHelper {
    /**
     * context opens H5 pages, activity and fragment host the dialogs, and callback is the
     * presenter that receives loadNearby, refresh and refreshNearby calls.
     */
    private Context context;
    private DataPresenter callback;
    private CtripBaseFragment fragment;
    private CtripBaseActivity activity;

    /**
     * References are stored as given; nulls are accepted here and checked later by the methods
     * that need them.
     */
    public LocationCityHelper(Context context, CtripBaseFragment fragment, CtripBaseActivity activity, DataPresenter callback) {
        this.context = context;
        this.fragment = fragment;
        this.activity = activity;
        this.callback = callback;
    }

    public void refreshCity() {
        try {
            // The defaults are written before the null guard, so even when collaborators are
            // missing, GlobalConfig ends up with the fixed default code and name and the source
            // "default". Every later branch overwrites them.
            GlobalConfig.setCityCode("2");
            GlobalConfig.setCity("上海");
            GlobalConfig.setSource("default");
            // Returning here keeps the defaults and skips all extras, mapping and location work.
            if (context == null || callback == null || fragment == null || activity == null) {
                return;
            }
            //三者均有数值
            if (GlobalConfig.getExtras() != null && GlobalConfig.getExtras().get("districtid") != null && GlobalConfig.getExtras().get("districtname") != null && GlobalConfig.getExtras().get("isinternal") != null) {
                // All three extras keys must be non-null, but the isinternal value is only
                // checked, not stored. The source "url" marks a city taken from launch extras;
                // this branch does no location lookup and sends no trace.
                GlobalConfig.setCityCode(GlobalConfig.getExtras().get("districtid"));
                GlobalConfig.setCity(GlobalConfig.getExtras().get("districtname"));
                GlobalConfig.setSource("url");
            } else {
                // restoreDistrictFromMapping returns true once it has applied a mapped district,
                // and only when none matches does requestLocationCity run. Any exception from
                // these steps is printed and swallowed by the catch below, leaving whatever
                // GlobalConfig values were set up to that point.
                if (!restoreDistrictFromMapping()) {
                    requestLocationCity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestLocationCity() {
        // The stored selected_city entry under "rn_ttd" is parsed from JSON. A null result, or a
        // record with a null district name, counts as no previous choice.
        final CTStorageInfo info = GlobalConfig.parseStorageInfo(CTStorage.getInstance().get("rn_ttd", "selected_city", null));
        if (info != null && info.getDistrictname() != null) {
            // A stored choice becomes the current city with source "lastchoice", but the method
            // does not return. The cached-coordinate check below still runs and may show a dialog
            // or load nearby results.
            GlobalConfig.setCityCode("" + info.getDistrictid());
            GlobalConfig.setCity("" + info.getDistrictname());
            GlobalConfig.setSource("lastchoice");
            // Each trace is posted through a new Handler bound to the calling thread's Looper and
            // runs after 200 ms, so this must be called on a thread with a Looper. Here stat 1 (or
            // stat 2 in the else branch) records whether a stored choice was found; both use
            // fromcache 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("stat", 1);
                    hashMap.put("ver", "71300");
                    hashMap.put("lng", null);
                    hashMap.put("lat", null);
                    hashMap.put("fromcache", 1);
                    hashMap.put("eventname", "native_gps_cityinfo");
                    CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", hashMap);
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("stat", 2);
                    hashMap.put("ver", "71300");
                    hashMap.put("lng", null);
                    hashMap.put("lat", null);
                    hashMap.put("fromcache", 1);
                    hashMap.put("eventname", "native_gps_cityinfo");
                    CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", hashMap);
                }
            }, 200);
        }

        //native_gps_init
        new Handler().postDelayed(new Runnable() {
            // This init trace is queued on every call, whichever branches run before or after it.
            @Override
            public void run() {
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("stat", 0);
                hashMap.put("ver", "71300");
                hashMap.put("eventname", "native_gps_init");
                CtripActionLogUtil.logTrace("ttd_comm_native_gps_init", hashMap);
            }
        }, 200);
        //对比缓存

        if (CTLocationUtil.getCachedCoordinate() == null) {
            //发送埋点，获取不到定位
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("stat", 2);
                    hashMap.put("ver", "71300");
                    hashMap.put("lng", null);
                    hashMap.put("lat", null);
                    hashMap.put("fromcache", 3);
                    hashMap.put("eventname", "native_gps_cityinfo");
                    CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", hashMap);
                }
            }, 200);
            // With no cached coordinate, a stat 2 trace is queued and the user is asked to choose
            // a city. The positive button opens the day-tour city list H5 page, and the negative
            // one does nothing. GlobalConfig keeps the default or stored choice, and the presenter
            // is not called.
            CtripDialogExchangeModel resultModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                    CtripDialogType.EXCUTE, "locate_city").setDialogContext("获取不到您的位置，是否选择城市？")
                    .setPostiveText("选择城市").setNegativeText("取消").setBackable(false).setSpaceable(false).creat();
            CtripDialogCallBackContainer callbackModel = new CtripDialogCallBackContainer();
            callbackModel.positiveClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    String url = "/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES";

                    CtripH5Manager.openUrl(context, url, null);
                }
            };
            callbackModel.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                }
            };

            // The dialog is shown through the activity's support fragment manager, so activity
            // must be non-null here; refreshCity's guard ensures that on this path.
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), resultModel, callbackModel, fragment, activity);
        } else {
            //地图有缓存
            //发送埋点，经纬度有缓存
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("stat", 1);
                    hashMap.put("ver", "71300");
                    hashMap.put("lng", null);
                    hashMap.put("lat", null);
                    hashMap.put("fromcache", 3);
                    hashMap.put("eventname", "native_gps_cityinfo");
                    CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", hashMap);
                }
            }, 200);
            // The coordinate comes from the location cache, not a fresh fix. loadNearby here is
            // the only call in this class that hands a coordinate to the presenter.
            double gsLat = CTLocationUtil.getCachedCoordinate().latitude;
            double gsLon = CTLocationUtil.getCachedCoordinate().longitude;
            callback.loadNearby(gsLat, gsLon);
        }
    }

    /**
     * A result is usable only when info is non-null, its id is non-zero and its name is non-null.
     * On failure, the Location type shows the choose-city dialog with click tracing, and any other
     * type does nothing. On success, a reversecity trace is sent, and a switch is offered only
     * when the returned name differs from GlobalConfig's current city.
     */
    public void onDistrictResolved(final GSCurrentDistrictByLatLngQOC.Type type, final LocationInfo info, boolean silent) {
        // callback is not checked here; it is checked only when a switch is confirmed.
        if (context == null || fragment == null || activity == null) {
            return;
        }

        if (info == null || (info.getDisid() == 0) || (info.getDisname() == null)) {
            if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                //发送埋点
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("stat", 2);
                hashMap.put("ver", "71300");
                // lng and lat are added only when a cached coordinate exists, so these keys can be
                // absent, whereas the cityinfo traces always put them as null.
                if (CTLocationUtil.getCachedCoordinate() != null) {
                    hashMap.put("lng", CTLocationUtil.getCachedCoordinate().longitude);
                    hashMap.put("lat", CTLocationUtil.getCachedCoordinate().latitude);
                }
                if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                    hashMap.put("fromcache", 3);
                } else {
                    hashMap.put("fromcache", 2);
                }
                hashMap.put("eventname", "native_gps_reversecity");
                CtripActionLogUtil.logTrace("ttd_comm_native_gps_reversecity", hashMap);
                //经纬度反查城市失败
                CtripDialogExchangeModel resultModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                        CtripDialogType.EXCUTE, "locate_city").setDialogContext("获取不到您的位置，是否选择城市？")
                        .setPostiveText("选择城市").setNegativeText("取消").setBackable(false).setSpaceable(false).creat();
                CtripDialogCallBackContainer callbackModel = new CtripDialogCallBackContainer();
                callbackModel.positiveClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        // Both buttons log the current city code and name, unchanged at this
                        // point, with changegscityid null. Only the positive button then opens the
                        // city list page.
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("clickbtn", "changecity");
                        hashMap.put("gscityid", GlobalConfig.getCityCode());
                        hashMap.put("gscityname", GlobalConfig.getCity());
                        hashMap.put("changegscityid", null);
                        hashMap.put("ttdver", "71300" + GlobalConfig.blank());
                        hashMap.put("eventname", "odthp_locfailflolay_click");
                        CtripActionLogUtil.logTrace("ttd_comm_odthp_locfailflolay_click", hashMap);
                        String url = "/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES";
                        CtripH5Manager.openUrl(context, url, null);
                    }
                };
                callbackModel.negativeClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        //取消
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("clickbtn", "cancel");
                        hashMap.put("gscityid", GlobalConfig.getCityCode());
                        hashMap.put("gscityname", GlobalConfig.getCity());
                        hashMap.put("changegscityid", null);
                        hashMap.put("ttdver", "71300" + GlobalConfig.blank());
                        hashMap.put("eventname", "odthp_locfailflolay_click");
                        CtripActionLogUtil.logTrace("ttd_comm_odthp_locfailflolay_click", hashMap);
                    }
                };

                CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), resultModel, callbackModel, fragment, activity);
            }
        } else {
            // On success the trace has stat 1 and fromcache 3 for the Location type, or 2 for any
            // other type.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("stat", 1);
            hashMap.put("ver", "71300");
            if (CTLocationUtil.getCachedCoordinate() != null) {
                hashMap.put("lng", CTLocationUtil.getCachedCoordinate().longitude);
                hashMap.put("lat", CTLocationUtil.getCachedCoordinate().latitude);
            }
            if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                hashMap.put("fromcache", 3);
            } else {
                hashMap.put("fromcache", 2);
            }
            hashMap.put("eventname", "native_gps_reversecity");
            CtripActionLogUtil.logTrace("ttd_comm_native_gps_reversecity", hashMap);
            //经纬度反查城市成功
            if (!TextUtils.equals(info.getDisname(), GlobalConfig.getCity())) {
                //当前城市与定位返回的城市不同
                CtripDialogExchangeModel resultModel = type == GSCurrentDistrictByLatLngQOC.Type.Location ?
                        new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                                .setDialogTitle("切换城市提示").setDialogContext("系统定位您在" + info.getDisname() + "城市，是否切换")
                                .setPostiveText("切换").setNegativeText("取消").setBackable(false).setSpaceable(false).creat() :
                        new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                                .setDialogTitle("切换城市提示").setDialogContext("该目的地产品较少，是否切换到上级目的地" + info.getDisname())
                                .setPostiveText("切换").setNegativeText("取消").setBackable(false).setSpaceable(false)
                                .creat();
                // The comparison above is by name only and uses TextUtils.equals, which accepts
                // nulls. A district with the same name but a different id prompts nothing and
                // leaves GlobalConfig unchanged. The dialog wording depends on the type: a
                // detected-location message for Location, and a suggestion to switch to the
                // higher-level destination otherwise.
                CtripDialogCallBackContainer callbackModel = new CtripDialogCallBackContainer();
                callbackModel.positiveClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        // The click trace is built before GlobalConfig is updated, so gscityid and
                        // gscityname record the city being left, while the new id goes in
                        // loc_gscityid or gscityidchangeto. hasresult is 0 only when the product
                        // count is exactly 0.
                        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                            //发送埋点：地图定位城市确认切换
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("clickbtn", "re_loc");
                            if (GlobalConfig.getProductCount() == 0) {
                                hashMap.put("hasresult", 0);
                            } else {
                                hashMap.put("hasresult", 1);
                            }
                            hashMap.put("gscityid", GlobalConfig.getCityCode());
                            hashMap.put("gscityname", GlobalConfig.getCity());
                            hashMap.put("loc_gscityid", info.getDisid());

                            hashMap.put("ttdver", "71300" + GlobalConfig.blank());
                            hashMap.put("eventname", "odthp_locate_flolay_btn");

                            CtripActionLogUtil.logTrace("ttd_comm_odthp_locsuccflolay_click", hashMap);
                        } else {
                            //发送埋点：白名单切换
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("gscityid", GlobalConfig.getCityCode());
                            hashMap.put("gscityname", GlobalConfig.getCity());
                            hashMap.put("gscityidchangeto", info.getDisid());
                            hashMap.put("gscitynamechangeto", info.getDisname());
                            hashMap.put("btnname", "y");

                            hashMap.put("ttdver", "71300" + GlobalConfig.blank());
                            hashMap.put("eventname", "odthp_nowhitelist_changecity");

                            CtripActionLogUtil.logTrace("ttd_comm_odthp_nowhitelistchangecity_click", hashMap);
                        }
                        // The district is persisted first, then GlobalConfig is updated, then the
                        // presenter is refreshed, so the reload already sees the new city. The
                        // source is "lastchoice" for Location and "street" otherwise; "street" is
                        // the same source restoreDistrictFromMapping sets for mapped districts.
                        saveDistrict(info.getDisid(), info.getDisname());
                        GlobalConfig.setCity(info.getDisname());
                        GlobalConfig.setCityCode("" + info.getDisid());
                        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                            GlobalConfig.setSource("lastchoice");
                        } else {
                            GlobalConfig.setSource("street");
                        }
                        // callback can be null here because onDistrictResolved does not guard it.
                        // In that case only storage and GlobalConfig change.
                        if (callback != null) {
                            callback.refresh(false, true);
                        }
                    }
                };
                // Cancel only logs a trace, with btnname "n" for non-Location types. Storage and
                // GlobalConfig stay untouched, so a later result with a different name prompts
                // again.
                callbackModel.negativeClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        //取消
                        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                            //发送埋点：地图定位城市确认取消
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("clickbtn", "cancel");
                            if (GlobalConfig.getProductCount() == 0) {
                                hashMap.put("hasresult", 0);
                            } else {
                                hashMap.put("hasresult", 1);
                            }
                            hashMap.put("gscityid", GlobalConfig.getCityCode());
                            hashMap.put("gscityname", GlobalConfig.getCity());
                            hashMap.put("loc_gscityid", info.getDisid());

                            hashMap.put("ttdver", "71300" + GlobalConfig.blank());
                            hashMap.put("eventname", "odthp_locate_flolay_btn");

                            CtripActionLogUtil.logTrace("ttd_comm_odthp_locsuccflolay_click", hashMap);
                        } else {
                            //发送埋点：白名单切换
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("gscityid", GlobalConfig.getCityCode());
                            hashMap.put("gscityname", GlobalConfig.getCity());
                            hashMap.put("gscityidchangeto", info.getDisid());
                            hashMap.put("gscitynamechangeto", info.getDisname());
                            hashMap.put("btnname", "n");
                            hashMap.put("ttdver", "71300" + GlobalConfig.blank());
                            hashMap.put("eventname", "odthp_nowhitelist_changecity");

                            CtripActionLogUtil.logTrace("ttd_comm_odthp_nowhitelistchangecity_click", hashMap);
                        }
                    }
                };

                CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), resultModel, callbackModel, fragment, activity);
            }
        }
    }

    /**
     * An id of 0 or a null name is ignored, matching onDistrictResolved's rule for a usable
     * result. The stored selected_city record is updated in place only if one already exists; none
     * is created. The mapping is recorded under the "gs_district" type and the "ticket" business,
     * which are the keys restoreDistrictFromMapping looks for, so the next refreshCity restores
     * this district.
     */
    private void saveDistrict(int districtId, String districtName) {

        if (districtName == null || (districtId == 0)) {
            return;
        }

        CTStorageInfo info = GlobalConfig.parseStorageInfo(CTStorage.getInstance().get("rn_ttd", "selected_city", null));
        if (info != null) {
            info.setDistrictid(districtId);
            info.setDistrictname(districtName);
            CTStorage.getInstance().set("rn_ttd", "selected_city", JSON.toJSONString(info), -1);
        }
        //添加城市映射
        CTCityMappingUtils.setCityMapping(districtId, 3, "gs_district", "ticket");
    }

    /**
     * This handles a reverse-geocode that produced no result and acts only for the Location type.
     * Unlike onDistrictResolved, it makes no null checks, so callers must ensure activity,
     * fragment and context are set. Its buttons log no click traces, and its positive button just
     * opens the city list page.
     */
    public void showLocationFailure(GSCurrentDistrictByLatLngQOC.Type type) {
        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("stat", 2);
            hashMap.put("ver", "71300");
            if (CTLocationUtil.getCachedCoordinate() != null) {
                hashMap.put("lng", CTLocationUtil.getCachedCoordinate().longitude);
                hashMap.put("lat", CTLocationUtil.getCachedCoordinate().latitude);
            }
            if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                hashMap.put("fromcache", 3);
            } else {
                hashMap.put("fromcache", 2);
            }
            hashMap.put("eventname", "native_gps_reversecity");
            CtripActionLogUtil.logTrace("ttd_comm_native_gps_reversecity", hashMap);
            //经纬度反查城市失败
            CtripDialogExchangeModel resultModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                    CtripDialogType.EXCUTE, "locate_city").setDialogContext("获取不到您的位置，是否选择城市？")
                    .setPostiveText("选择城市").setNegativeText("取消").setBackable(false).setSpaceable(false).creat();
            CtripDialogCallBackContainer callbackModel = new CtripDialogCallBackContainer();
            callbackModel.positiveClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    String url = "/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES";
                    CtripH5Manager.openUrl(context, url, null);
                }
            };
            callbackModel.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                }
            };

            // Shows the same choose-city dialog as requestLocationCity's no-coordinate branch.
            // Like that one, it leaves GlobalConfig as it is.
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), resultModel, callbackModel, fragment, activity);
        }
    }

    /**
     * The "ticket" mappings are scanned in list order, and the first non-null entry whose type is
     * "gs_district" is applied; later entries are ignored. The method returns only true or false,
     * never null, which matters because refreshCity negates it.
     */
    private Boolean restoreDistrictFromMapping() {
        // The result is cast to a raw ArrayList and each element to CityMappingLocation. A failed
        // cast throws into refreshCity's catch, and a null list goes straight to the stat 2 trace
        // below.
        ArrayList cityMappingEntities = (ArrayList) CTCityMappingUtils.getCurrentCityMappingLocations("ticket");
        if (cityMappingEntities != null) {
            for (int i = 0; i < cityMappingEntities.size(); i++) {
                CityMappingLocation entity = (CityMappingLocation) cityMappingEntities.get(i);
                if (entity == null) {
                    continue;
                }
                if ("gs_district".equals(entity.getType())) {
                    // The city code and name are set with source "street" before the callback
                    // check, so GlobalConfig changes even when callback is null.
                    GlobalConfig.setCityCode("" + entity.getGlobalid());
                    GlobalConfig.setCity(entity.getName());
                    GlobalConfig.setSource("street");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("stat", 1);
                            hashMap.put("ver", "71300");
                            hashMap.put("lng", null);
                            hashMap.put("lat", null);
                            hashMap.put("fromcache", 2);
                            hashMap.put("eventname", "native_gps_cityinfo");
                            CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", hashMap);
                        }
                    }, 200);
                    // The presenter is asked to refreshNearby with zeros as both arguments, after
                    // the entity's global id has been stored in GlobalConfig. It is not given a
                    // coordinate.
                    if (callback != null) {
                        GlobalConfig.setGlobalId(entity.getGlobalid());
                        callback.refreshNearby(0, 0);
                    }
                    // Returning true stops refreshCity from calling requestLocationCity, so no GPS
                    // trace or dialog follows a mapped district.
                    return true;
                }
            }
        }
        // Reached when the list is null or empty, or when it has no "gs_district" entry. It queues
        // a stat 2 trace with fromcache 2, and returning false lets refreshCity fall back to
        // requestLocationCity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("stat", 2);
                hashMap.put("ver", "71300");
                hashMap.put("lng", null);
                hashMap.put("lat", null);
                hashMap.put("fromcache", 2);
                hashMap.put("eventname", "native_gps_cityinfo");
                CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", hashMap);
            }
        }, 200);
        return false;
    }
}
