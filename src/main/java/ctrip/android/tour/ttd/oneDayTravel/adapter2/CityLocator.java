/*
 * Works out which city a day-tour screen should use and writes the city code, city name and a
 * source label into GlobalConfig's shared static state. locateCity first writes a fallback. It
 * then tries, in order, the launch extras, a "gs_district" entry in the "ticket" city mapping, and
 * finally the stored last choice plus the cached GPS coordinate, which is handed to the
 * CityLocationCallback through loadNearby. handleReverseResult and showLocateFailDialog take a
 * result type from the district-by-coordinate sender and react with dialogs. Accepting a switch
 * persists the district and asks the listener to refresh. Almost every step records a trace event
 * with stat (1 found, 2 not found) and fromcache (1 storage, 2 city mapping, 3 coordinate).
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
import ctrip.android.tour.ttd.oneDayTravel.presenter.CityLocationCallback;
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

/**
 * Holds no city state of its own; every decision is written to or read from GlobalConfig, so
 * GlobalConfig's values change as each stage of the chain succeeds.
 */
public class CityLocator {

    /**
     * Used to open the city-list H5 page from dialog buttons; when it is null, locateCity and
     * handleReverseResult stop before doing anything else.
     */
    private Context context;
    /**
     * Passed with the activity to the dialog manager as the dialog's host; both must be non-null
     * for any dialog here to be shown.
     */
    private CtripBaseFragment fragment;
    /**
     * Its support fragment manager is the one every dialog in this class is shown through.
     */
    private CtripBaseActivity activity;
    /**
     * Receives loadNearby with a real coordinate, refreshNearby from the city-mapping path, and
     * refresh after the user accepts a city switch.
     */
    private CityLocationCallback listener;

    /**
     * Stores the four references without checking them; null values are handled later by the
     * early-return guards.
     */
    public CityLocator(Context context, CtripBaseFragment fragment,
                       CtripBaseActivity activity, CityLocationCallback listener) {
        this.context = context;
        this.fragment = fragment;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 定位
     * 逻辑顺序是 Url -> CityMapping -> 缓存 -> Gps
     */
    public void locateCity() {

        // The fallback city code "2" and its name are written before the null guard. A locator
        // built with a null dependency still resets GlobalConfig to the fallback instead of
        // leaving values from an earlier run. Any exception is printed and swallowed, so
        // GlobalConfig keeps whatever the last successful step wrote.
        try {
            // 兜底
            GlobalConfig.setCityCode("2");
            GlobalConfig.setCity("上海");
            GlobalConfig.setSource("default");

            if (this.context == null || this.listener == null || this.fragment == null || this.activity == null)
                return;

            // All three extras keys must be present, but the value of isinternal is never read.
            // For example, extras holding only districtid "7" and districtname fall through to the
            // city-mapping step.
            if (GlobalConfig.getExtras() != null && GlobalConfig.getExtras().get("districtid") != null && GlobalConfig.getExtras().get("districtname") != null && GlobalConfig.getExtras().get("isinternal") != null) {
                // 来源URL
                GlobalConfig.setCityCode(GlobalConfig.getExtras().get("districtid"));
                GlobalConfig.setCity(GlobalConfig.getExtras().get("districtname"));
                // The URL path notifies no listener and starts no location lookup; it only sets
                // GlobalConfig.
                GlobalConfig.setSource("url");
            } else if (!tryCityMapping()) {
                // The GPS stage runs only when tryCityMapping found no "gs_district" entry; it
                // returns the literals true or false, so unboxing here cannot meet null.
                locateByGps();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据经纬度定位
     */
    private void locateByGps() {

        // 读取缓存数据
        CTStorageInfo storageInfo = GlobalConfig.parseStorageInfo(CTStorage.getInstance().get("rn_ttd", "selected_city", null));
        // A stored record counts only when its name is non-null. The numeric id is turned into
        // text by concatenation, so id 7 becomes "7". This branch does not end the method: the
        // coordinate check below still runs, so a stored city can be followed by loadNearby or by
        // the fail dialog.
        if (storageInfo != null && storageInfo.getDistrictname() != null) {
            GlobalConfig.setCityCode("" + storageInfo.getDistrictid());
            GlobalConfig.setCity("" + storageInfo.getDistrictname());
            GlobalConfig.setSource("lastchoice");
            // 上报埋点 缓存定位
            new Handler().postDelayed(new Runnable() {
                // Runs 200 ms later on the looper of the thread that called locateCity; new
                // Handler() with no arguments requires that thread to have a looper.
                @Override
                public void run() {
                    Map<String, Object> loggingParams = new HashMap<>();
                    loggingParams.put("stat", 1);
                    loggingParams.put("ver", "71300");
                    loggingParams.put("lng", null);
                    loggingParams.put("lat", null);
                    loggingParams.put("fromcache", 1); // 1 本地缓存, 2 cityMapping, 3 定位坐标
                    loggingParams.put("eventname", "native_gps_cityinfo");
                    CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", loggingParams);
                }
            }, 200);
        } else {
            // 上报埋点 缓存定位
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> loggingParams = new HashMap<>();
                    // Same event as the branch above with stat 2, meaning no usable stored city;
                    // fromcache is 1 in both branches.
                    loggingParams.put("stat", 2);
                    loggingParams.put("ver", "71300");
                    loggingParams.put("lng", null);
                    loggingParams.put("lat", null);
                    loggingParams.put("fromcache", 1); // 1 本地缓存, 2 cityMapping, 3 定位坐标
                    loggingParams.put("eventname", "native_gps_cityinfo");
                    CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", loggingParams);
                }
            }, 200);
        }

        // 上报埋点 gps定位服务初始化
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> loggingParams = new HashMap<>();
                // Stat 0 marks the start of the coordinate stage and is posted whether or not a
                // stored city was found.
                loggingParams.put("stat", 0);
                loggingParams.put("ver", "71300");
                loggingParams.put("eventname", "native_gps_init");
                CtripActionLogUtil.logTrace("ttd_comm_native_gps_init", loggingParams);
            }
        }, 200);

        // With no cached coordinate, no lookup is started and the listener hears nothing.
        // GlobalConfig keeps the fallback or the stored city, and the user is only offered the
        // city list.
        if (CTLocationUtil.getCachedCoordinate() == null) {
            // 上报埋点 无定位坐标
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> loggingParams = new HashMap<>();
                    loggingParams.put("stat", 2);
                    loggingParams.put("ver", "71300");
                    loggingParams.put("lng", null);
                    loggingParams.put("lat", null);
                    loggingParams.put("fromcache", 3); // 1 本地缓存, 2 cityMapping, 3 定位坐标
                    loggingParams.put("eventname", "native_gps_cityinfo");
                    CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", loggingParams);
                }
            }, 200);
            // Every dialog in this class uses the tag "locate_city" and the EXCUTE type.
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel
                    .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                    .setDialogContext("获取不到您的位置，是否选择城市？").setPostiveText("选择城市").setNegativeText("取消").setSpaceable(false)
                    .setBackable(false);

            CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
            ctripDialogCallBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    // The empty-string prefix leaves the path unchanged; it is a relative H5 path
                    // opened with the stored context.
                    String path = "" + "/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES";

                    CtripH5Manager.openUrl(context, path, null);
                }
            };

            // Cancel does nothing beyond closing, leaving the city already in GlobalConfig in
            // place.
            ctripDialogCallBackContainer.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                }
            };

            // Safe to reach only because locateCity has already returned when the activity or
            // fragment is null.
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), ctripDialogExchangeModelBuilder.creat(), ctripDialogCallBackContainer, fragment, activity);
        } else {
            // 上报埋点 重定位
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> loggingParams = new HashMap<>();
                    // Reports a coordinate hit with stat 1 and fromcache 3, yet lng and lat are
                    // logged as null here; the real values are only logged in handleReverseResult.
                    loggingParams.put("stat", 1);
                    loggingParams.put("ver", "71300");
                    loggingParams.put("lng", null);
                    loggingParams.put("lat", null);
                    loggingParams.put("fromcache", 3); // 1 本地缓存, 2 cityMapping, 3 定位坐标
                    loggingParams.put("eventname", "native_gps_cityinfo");
                    CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", loggingParams);
                }
            }, 200);
            double latitude = CTLocationUtil.getCachedCoordinate().latitude;
            double longitude = CTLocationUtil.getCachedCoordinate().longitude;
            // Hands the cached coordinate to the listener; the district it yields is not handled
            // in this method.
            listener.loadNearby(latitude, longitude);
        }
    }

    /**
     * Treats a lookup as failed when info is null, its id is 0 or its name is null; a failure
     * shows a dialog only for the Location type. On success it logs the result and offers a switch
     * only when the returned name differs from the current city name.
     */
    public void handleReverseResult(final GSCurrentDistrictByLatLngQOC.Type type, final LocationInfo info, boolean status) {

        // The listener is not part of this guard; the positive callback checks it separately
        // before use.
        if (this.context == null || this.fragment == null || this.activity == null)
            return;

        // For example, a result with id 0 and a valid name still counts as a failure.
        if (info == null || info.getDisid() == 0 || info.getDisname() == null) {
            // Failures of any other type return silently, with no trace event and no dialog.
            if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                // 上报埋点
                Map<String, Object> loggingParams = new HashMap<>();
                loggingParams.put("stat", 2);
                loggingParams.put("ver", "71300");
                // Coordinates are logged only when a cached one exists; otherwise the keys are
                // simply absent from the map.
                if (CTLocationUtil.getCachedCoordinate() != null) {
                    loggingParams.put("lng", CTLocationUtil.getCachedCoordinate().longitude);
                    loggingParams.put("lat", CTLocationUtil.getCachedCoordinate().latitude);
                }
                if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                    loggingParams.put("fromcache", 3);
                } else {
                    loggingParams.put("fromcache", 2);
                }
                loggingParams.put("eventname", "native_gps_reversecity");
                CtripActionLogUtil.logTrace("ttd_comm_native_gps_reversecity", loggingParams);
                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel
                        .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                        .setDialogContext("获取不到您的位置，是否选择城市？").setPostiveText("选择城市").setNegativeText("取消").setSpaceable(false)
                        .setBackable(false);
                CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
                // Logs the click, then opens the city list; GlobalConfig is not changed by this
                // button.
                ctripDialogCallBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        Map<String, Object> loggingParams = new HashMap<>();
                        loggingParams.put("clickbtn", "changecity");
                        // City code and name are read when the button is pressed, not when the
                        // dialog is built.
                        loggingParams.put("gscityid", GlobalConfig.getCityCode());
                        loggingParams.put("gscityname", GlobalConfig.getCity());
                        loggingParams.put("changegscityid", null);
                        loggingParams.put("ttdver", "71300" + GlobalConfig.blank());
                        loggingParams.put("eventname", "odthp_locfailflolay_click");
                        CtripActionLogUtil.logTrace("ttd_comm_odthp_locfailflolay_click", loggingParams);
                        String path = "" + "/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES";
                        CtripH5Manager.openUrl(context, path, null);
                    }
                };
                // Cancel only records the click with clickbtn "cancel"; the current city stays as
                // it was.
                ctripDialogCallBackContainer.negativeClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        Map<String, Object> loggingParams = new HashMap<>();
                        loggingParams.put("clickbtn", "cancel");
                        loggingParams.put("gscityid", GlobalConfig.getCityCode());
                        loggingParams.put("gscityname", GlobalConfig.getCity());
                        loggingParams.put("changegscityid", null);
                        loggingParams.put("ttdver", "71300" + GlobalConfig.blank());
                        loggingParams.put("eventname", "odthp_locfailflolay_click");
                        CtripActionLogUtil.logTrace("ttd_comm_odthp_locfailflolay_click", loggingParams);
                    }
                };

                CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), ctripDialogExchangeModelBuilder.creat(), ctripDialogCallBackContainer, fragment, activity);
            }
        } else {
            // 上报埋点 有城市编号
            {
                // Success trace with stat 1; fromcache is 3 for the Location type and 2 for any
                // other type.
                Map<String, Object> loggingParams = new HashMap<>();
                loggingParams.put("stat", 1);
                loggingParams.put("ver", "71300");
                if (CTLocationUtil.getCachedCoordinate() != null) {
                    loggingParams.put("lng", CTLocationUtil.getCachedCoordinate().longitude);
                    loggingParams.put("lat", CTLocationUtil.getCachedCoordinate().latitude);
                }
                if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                    loggingParams.put("fromcache", 3);
                } else {
                    loggingParams.put("fromcache", 2);
                }
                loggingParams.put("eventname", "native_gps_reversecity");
                CtripActionLogUtil.logTrace("ttd_comm_native_gps_reversecity", loggingParams);
            }

            // 定位城市与当前城市不同时弹窗
            if (!TextUtils.equals(info.getDisname(), GlobalConfig.getCity())) {
                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder;
                // The Location wording says the system located the user in the returned city.
                // Other types get wording that offers moving to the returned district as a
                // higher-level destination.
                if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                    ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel
                            .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                            .setDialogTitle("切换城市提示").setDialogContext("系统定位您在" + info.getDisname() + "城市，是否切换").setPostiveText("切换").setNegativeText("取消").setSpaceable(false)
                            .setBackable(false);
                } else {
                    ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel
                            .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                            .setDialogTitle("切换城市提示").setDialogContext("该目的地产品较少，是否切换到上级目的地" + info.getDisname()).setPostiveText("切换").setNegativeText("取消").setSpaceable(false)
                            .setBackable(false);
                }

                CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
                ctripDialogCallBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        // Logging comes before the state change, so gscityid and gscityname report
                        // the city being left.
                        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                            Map<String, Object> loggingParams = new HashMap<>();
                            loggingParams.put("clickbtn", "re_loc");
                            // hasresult is 0 when GlobalConfig's product count is 0 and 1 for any
                            // other count.
                            if (GlobalConfig.getProductCount() == 0) {
                                loggingParams.put("hasresult", 0);
                            } else {
                                loggingParams.put("hasresult", 1);
                            }
                            loggingParams.put("gscityid", GlobalConfig.getCityCode());
                            loggingParams.put("gscityname", GlobalConfig.getCity());
                            loggingParams.put("loc_gscityid", info.getDisid());
                            loggingParams.put("ttdver", "71300" + GlobalConfig.blank());
                            loggingParams.put("eventname", "odthp_locate_flolay_btn");
                            CtripActionLogUtil.logTrace("ttd_comm_odthp_locsuccflolay_click", loggingParams);
                        } else {
                            Map<String, Object> loggingParams = new HashMap<>();
                            loggingParams.put("gscityid", GlobalConfig.getCityCode());
                            loggingParams.put("gscityname", GlobalConfig.getCity());
                            loggingParams.put("gscityidchangeto", info.getDisid());
                            loggingParams.put("gscitynamechangeto", info.getDisname());
                            loggingParams.put("btnname", "y");
                            loggingParams.put("ttdver", "71300" + GlobalConfig.blank());
                            loggingParams.put("eventname", "odthp_nowhitelist_changecity");
                            CtripActionLogUtil.logTrace("ttd_comm_odthp_nowhitelistchangecity_click", loggingParams);
                        }
                        // Persists first, then updates GlobalConfig. The source is "lastchoice"
                        // for the Location type and "street" otherwise, the same labels locateCity
                        // uses for the stored and city-mapping paths.
                        saveDistrict(info.getDisid(), info.getDisname());
                        GlobalConfig.setCity(info.getDisname());
                        GlobalConfig.setCityCode("" + info.getDisid());
                        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                            GlobalConfig.setSource("lastchoice");
                        } else {
                            GlobalConfig.setSource("street");
                        }
                        // Needed because handleReverseResult's guard does not cover the listener.
                        if (listener != null) {
                            listener.refresh();
                        }
                    }
                };

                // Declining records the choice with "cancel" or "n" depending on the type and
                // leaves GlobalConfig untouched.
                ctripDialogCallBackContainer.negativeClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                            Map<String, Object> loggingParams = new HashMap<>();
                            loggingParams.put("clickbtn", "cancel");
                            if (GlobalConfig.getProductCount() == 0) {
                                loggingParams.put("hasresult", 0);
                            } else {
                                loggingParams.put("hasresult", 1);
                            }
                            loggingParams.put("gscityid", GlobalConfig.getCityCode());
                            loggingParams.put("gscityname", GlobalConfig.getCity());
                            loggingParams.put("loc_gscityid", info.getDisid());
                            loggingParams.put("ttdver", "71300" + GlobalConfig.blank());
                            loggingParams.put("eventname", "odthp_locate_flolay_btn");
                            CtripActionLogUtil.logTrace("ttd_comm_odthp_locsuccflolay_click", loggingParams);
                        } else {
                            Map<String, Object> loggingParams = new HashMap<>();
                            loggingParams.put("gscityid", GlobalConfig.getCityCode());
                            loggingParams.put("gscityname", GlobalConfig.getCity());
                            loggingParams.put("gscityidchangeto", info.getDisid());
                            loggingParams.put("gscitynamechangeto", info.getDisname());
                            loggingParams.put("btnname", "n");
                            loggingParams.put("ttdver", "71300" + GlobalConfig.blank());
                            loggingParams.put("eventname", "odthp_nowhitelist_changecity");
                            CtripActionLogUtil.logTrace("ttd_comm_odthp_nowhitelistchangecity_click", loggingParams);
                        }
                    }
                };

                // The activity and fragment are non-null here because of the guard at the top of
                // this method.
                CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), ctripDialogExchangeModelBuilder.creat(), ctripDialogCallBackContainer, fragment, activity);
            }
        }
    }

    // 存储基本信息
    private void saveDistrict(int districtId, String districtName) {

        // Applies the same rule as the failure test in handleReverseResult: a null name or id 0
        // writes nothing at all.
        if (districtName == null || districtId == 0)
            return;

        // Only rewrites a record that already exists and parses. When nothing is stored, no record
        // is created, but the city mapping below is still set.
        CTStorageInfo storageInfo = GlobalConfig.parseStorageInfo(CTStorage.getInstance().get("rn_ttd", "selected_city", null));
        if (storageInfo != null) {
            storageInfo.setDistrictid(districtId);
            storageInfo.setDistrictname(districtName);

            // The record is serialized back to JSON with fastjson under the same module and key it
            // was read from.
            CTStorage.getInstance().set("rn_ttd", "selected_city", JSON.toJSONString(storageInfo), -1L);
        }

        // Uses the type "gs_district" and the key "ticket", which are the values tryCityMapping
        // filters on.
        CTCityMappingUtils.setCityMapping(districtId, 3, "gs_district", "ticket");
    }

    /**
     * Shows the same failure trace and city-list dialog as the failed branch of
     * handleReverseResult, and only for the Location type. The caller must use a locator whose
     * activity and fragment are non-null, because the dialog is shown through them.
     */
    public void showLocateFailDialog(GSCurrentDistrictByLatLngQOC.Type type) {
        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
            // 上报埋点
            Map<String, Object> loggingParams = new HashMap<>();
            loggingParams.put("stat", 2);
            loggingParams.put("ver", "71300");
            if (CTLocationUtil.getCachedCoordinate() != null) {
                loggingParams.put("lng", CTLocationUtil.getCachedCoordinate().longitude);
                loggingParams.put("lat", CTLocationUtil.getCachedCoordinate().latitude);
            }
            if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                loggingParams.put("fromcache", 3);
            } else {
                loggingParams.put("fromcache", 2);
            }
            loggingParams.put("eventname", "native_gps_reversecity");
            CtripActionLogUtil.logTrace("ttd_comm_native_gps_reversecity", loggingParams);
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel
                    .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                    .setDialogContext("获取不到您的位置，是否选择城市？").setPostiveText("选择城市").setNegativeText("取消").setSpaceable(false)
                    .setBackable(false);
            // Unlike the failure dialog in handleReverseResult, these buttons record no click
            // events.
            CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
            ctripDialogCallBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    String path = "" + "/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES";
                    CtripH5Manager.openUrl(context, path, null);
                }
            };
            // Cancel only closes the dialog.
            ctripDialogCallBackContainer.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                }
            };

            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), ctripDialogExchangeModelBuilder.creat(), ctripDialogCallBackContainer, fragment, activity);
        }
    }

    /**
     * Returns true on the first non-null "gs_district" entry in the "ticket" mapping and false
     * otherwise, logging a hit or a miss with fromcache 2. A null list counts as a miss.
     */
    private Boolean tryCityMapping() {
        ArrayList<CityMappingLocation> cityMappingLocations = (ArrayList<CityMappingLocation>) CTCityMappingUtils.getCurrentCityMappingLocations("ticket");
        if (cityMappingLocations != null) {
            for (int i = 0; i < cityMappingLocations.size(); i++) {
                CityMappingLocation cityMappingLocation = cityMappingLocations.get(i);
                // Null entries and other types are skipped. For example, [null, other type,
                // gs_district with id 7] uses the third entry and sets the code "7".
                if (cityMappingLocation != null && "gs_district".equals(cityMappingLocation.getType())) {
                    GlobalConfig.setCityCode("" + cityMappingLocation.getGlobalid());
                    GlobalConfig.setCity(cityMappingLocation.getName());
                    // Labels the source "street", the same label handleReverseResult uses when a
                    // non-Location switch is accepted.
                    GlobalConfig.setSource("street");

                    // 上报埋点 cityMapping定位
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> loggingParams = new HashMap<>();
                            loggingParams.put("stat", 1);
                            loggingParams.put("ver", "71300");
                            loggingParams.put("lng", null);
                            loggingParams.put("lat", null);
                            loggingParams.put("fromcache", 2); // 1 本地缓存, 2 cityMapping, 3 定位坐标
                            loggingParams.put("eventname", "native_gps_cityinfo");
                            CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", loggingParams);
                        }
                    }, 200);

                    if (listener != null) {
                        // The global id is recorded only when a listener exists. Zero coordinates
                        // are passed because this path knows no real position.
                        GlobalConfig.setGlobalId(cityMappingLocation.getGlobalid());
                        listener.refreshNearby(0d, 0d);
                    }
                    // Returns true even when the listener is null, since GlobalConfig has already
                    // been updated, and this stops locateCity from running the GPS stage.
                    return true;
                }
            }
        }

        // 上报埋点 cityMapping定位
        new Handler().postDelayed(new Runnable() {
            // Miss event with stat 2, posted once after the whole list has been scanned without a
            // match.
            @Override
            public void run() {
                Map<String, Object> loggingParams = new HashMap<>();
                loggingParams.put("stat", 2);
                loggingParams.put("ver", "71300");
                loggingParams.put("lng", null);
                loggingParams.put("lat", null);
                loggingParams.put("fromcache", 2); // 1 本地缓存, 2 cityMapping, 3 定位坐标
                loggingParams.put("eventname", "native_gps_cityinfo");
                CtripActionLogUtil.logTrace("ttd_comm_native_gps_cityinfo", loggingParams);
            }
        }, 200);
        // A false result makes locateCity fall through to locateByGps.
        return false;
    }
}
