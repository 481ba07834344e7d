/*
 * Decides which district the one-day-travel page shows and writes that choice into the static
 * OneDayTravelConfig. initLocation first sets a default district. It then prefers an already
 * resolved location, then a "gs_district" city mapping under the "ticket" key, and only then the
 * device position from CurrentCityManager, which it hands to the presenter's resolveDistrict.
 * onDistrictResolved takes a looked-up LocationInfo and offers to switch to it through modal
 * dialogs, and showSelectCityDialog shows the choose-a-city prompt. A confirmed switch is saved to
 * CTStorage and the city mapping before the presenter reloads, and nearly every step also sends a
 * trace event under "ttd.odthp".
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.tour.ttd.oneDayTravel.model.CTStorageInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo;
import ctrip.android.tour.ttd.oneDayTravel.presenter.OneDayTravelPresenter;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.tour.util.citymanager.CurrentCityManager;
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

public class CityLocator
{
    /**
     * These four are kept for the dialogs, H5 pages and presenter calls made later; initLocation
     * and onDistrictResolved stop early when the ones they need are null.
     */
    private Context context;
    private CtripBaseFragment fragment;
    private CtripBaseActivity activity;
    private OneDayTravelPresenter callback;

    public CityLocator(Context context, CtripBaseFragment mFragment, CtripBaseActivity mActivity, OneDayTravelPresenter callback)
    {
        this.context = context;
        this.fragment = mFragment;
        this.activity = mActivity;
        this.callback = callback;
    }

    /**
     * Works through a fallback chain: resolved location, then city mapping, then device position.
     * A later source is tried only when the earlier one yields nothing.
     */
    public void initLocation() {
        try
        {
            // Logs the start of locating with stat 0, before any check can return early.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("stat", 0);
            map.put("ver", "71020");
            map.put("eventname", "native_gps_init");
            CtripActionLogUtil.logTrace("ttd.odthp", map);

            // The default district is written before the null checks, so even an early return
            // leaves OneDayTravelConfig holding district id "2" and this fixed name.
            OneDayTravelConfig.setDistrictId("2");
            OneDayTravelConfig.setDistrictName("上海");
            // Without all four collaborators no dialog or presenter call can be made, so only the
            // default survives.
            if (context == null || callback == null || fragment == null || activity == null) {
                return;
            }
            //预占用已经解析地址的位置信息
            if ((OneDayTravelConfig.getResolvedLocation() != null) && (OneDayTravelConfig.getResolvedLocation().get("districtid") != null) && (OneDayTravelConfig.getResolvedLocation().get("districtname") != null) && (OneDayTravelConfig.getResolvedLocation().get("isinternal") != null)) {
                // All four keys must be present, but only districtid and districtname are copied;
                // isinternal only gates this branch. The values are cast to String, so a value of
                // another type throws and ends in the catch below. This path makes no presenter
                // call.
                OneDayTravelConfig.setDistrictId((String)OneDayTravelConfig.getResolvedLocation().get("districtid"));
                OneDayTravelConfig.setDistrictName((String)OneDayTravelConfig.getResolvedLocation().get("districtname"));
            }else if (!tryCityMapping()) {
                locateCurrentCity();
            }
        }
        catch (Exception t)
        {
            // Any exception ends initLocation with whatever district had been written so far.
            t.toString();
        }
    }

    /**
     * Restores the last selected district from storage. It then either asks the user to choose a
     * city when no device city is known, or passes the device coordinates to the presenter for
     * lookup.
     */
    private void locateCurrentCity(){
        //解析缓存获取城市id和城市名
        CTStorageInfo ctStorageInfo = OneDayTravelConfig.parseStorageInfo(CTStorage.getInstance().get("rn_ttd", "selected_city", null));
        // Only a stored entry that has a name overrides the default, and the id is converted to
        // text for setDistrictId.
        if (ctStorageInfo != null && ctStorageInfo.getDistrictname() != null){
            OneDayTravelConfig.setDistrictId(ctStorageInfo.getDistrictid() + "");
            OneDayTravelConfig.setDistrictName(ctStorageInfo.getDistrictname() + "");
        }

        // A missing current-city model, or one without a city name, counts as having no device
        // location.
        if ((CurrentCityManager.getCurrentCityModel() == null) || (CurrentCityManager.getCurrentCityModel().getLocationCityName() == null)) {
            // The prompt asks whether to choose a city and is tagged "locate_city", the same tag
            // every dialog in this class uses.
            CtripDialogExchangeModel model = new CtripDialogExchangeModel
                    .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                    .setDialogContext("获取不到您的位置，是否选择城市？")
                    .setPostiveText("选择城市")
                    .setNegativeText("取消")
                    .setBackable(false).setSpaceable(false).creat();

            CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
            container.positiveClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    // The positive button opens the H5 city list page; nothing chosen there is
                    // read back in this class.
                    String url = "/activity/index.html#/webapp/activity/daytourcitylist?from=index";
                    CtripH5Manager.openUrl(context, url, null);
                }
            };

            // Cancel does nothing, so the stored or default district stays in place.
            container.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {

                }
            };
            // Shown through the activity's support fragment manager; initLocation has already made
            // sure activity is not null.
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), model, container, fragment, activity);
        }else {
            // The coordinates come from the same model that passed the city-name check above.
            double localLatitude = CurrentCityManager.getCurrentCityModel().getLatitude();
            double localLongitude = CurrentCityManager.getCurrentCityModel().getLongitude();

            Map<String, Object> postLog = new HashMap<String, Object>();
            postLog.put("stat", 1);
            postLog.put("fromcache", 0);
            postLog.put("lng", localLongitude);
            postLog.put("lat", localLatitude);
            postLog.put("eventname", "homepage_gps_event");
            CtripActionLogUtil.logTrace("ttd.odthp", postLog);
            // Resolution continues in the presenter; no district is set here beyond the stored
            // one.
            callback.resolveDistrict(localLatitude, localLongitude);
        }
    }

    /**
     * Handles a lookup result. A usable location, meaning a nonzero disid and a name, is logged,
     * and the user is offered a switch when its name differs from the current district. An
     * unusable one shows the choose-a-city prompt, but only when type is Location.
     */
    public void onDistrictResolved(final GSCurrentDistrictByLatLngQOC.Type type, final LocationInfo location, boolean isWhiteList) {
        // callback is not required here, because it is used only after the user confirms, and it
        // is null-checked there.
        if (context == null || fragment == null || activity == null) {
            return;
        }
        // A disid of 0 is treated as no result.
        if (location != null && (location.getDisid() != 0) && (location.getDisname() != null)) {
            Map<String, Object> gpsNative4 = new HashMap<>();
            gpsNative4.put("stat", 1);//1 成功，2 失败
            gpsNative4.put("ver", "71020");
            if (CurrentCityManager.getCurrentCityModel() != null){
                gpsNative4.put("lng", CurrentCityManager.getCurrentCityModel().getLongitude());//用户定位经度
                gpsNative4.put("lat", CurrentCityManager.getCurrentCityModel().getLatitude());//用户定位纬度
            }
            // fromcache 3 marks a Location result and 2 marks any other type, following the codes
            // in the comments.
            if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                gpsNative4.put("fromcache", 3);//0表示接口返回，2表示缓存数据，3表示本地数据
            }else {
                gpsNative4.put("fromcache", 2);//0表示接口返回，2表示缓存数据，3表示本地数据
            }
            gpsNative4.put("eventname", "native_gps_reversecity");
            CtripActionLogUtil.logTrace("ttd.odthp", gpsNative4);

            // The comparison is by name only. For example, if the current name equals the located
            // name, no event or dialog follows, even when the ids differ.
            if (!TextUtils.equals(location.getDisname(), OneDayTravelConfig.getDistrictName())){
                Map<String, Object> gpsH5 = new HashMap<>();

                // Unlike the event above, this one reads longitude and latitude from
                // OneDayTravelConfig, not from CurrentCityManager.
                gpsH5.put("page_id", OneDayTravelConfig.getPageId());//页码ID
                gpsH5.put("cityid", location.getCityid());//当前城市id
                gpsH5.put("longitude", OneDayTravelConfig.getLongitude());//用户定位经度
                gpsH5.put("latitude", OneDayTravelConfig.getLatitude());//用户定位维度
                gpsH5.put("clientcode", 3242334);//客户端id
                gpsH5.put("locationcityid", location.getCityid());//定位用户的城市id
                gpsH5.put("gscityid", location.getCityid());//定位用户的城市id
                gpsH5.put("gscityname", location.getCityname());//定位用户的城市name
                gpsH5.put("eventname", "odthp_userlocation_event");//事件名称
                CtripActionLogUtil.logTrace("ttd.odthp", gpsH5);

                CtripDialogExchangeModel model;

                // For Location the dialog asks whether to switch to the located city. For any
                // other type it says the destination has few products and asks whether to move up
                // to the parent destination.
                if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                    model = new CtripDialogExchangeModel
                            .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                            .setDialogTitle("切换城市提示")
                            .setDialogContext("系统定位您在" + location.getDisname() + "城市，是否切换")
                            .setPostiveText("切换")
                            .setNegativeText("取消")
                            .setBackable(false).setSpaceable(false).creat();
                }else {
                    model = new CtripDialogExchangeModel
                            .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                            .setDialogTitle("切换城市提示")
                            .setDialogContext("该目的地产品较少，是否切换到上级目的地" + location.getDisname())
                            .setPostiveText("切换")
                            .setNegativeText("取消")
                            .setBackable(false).setSpaceable(false).creat();
                }

                CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
                // Confirming logs a click event for the type, then saves and applies the new
                // district and asks the presenter to reload.
                container.positiveClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                            Map<String, Object> gpsClick1 = new HashMap<>();
                            gpsClick1.put("page_id", OneDayTravelConfig.getPageId());//页码ID
                            gpsClick1.put("cityid", location.getCityid());//当前城市id
                            gpsClick1.put("clickbtn", "re_loc");//点击的按钮
                            gpsClick1.put("loc_cityid", location.getDisid());//定位的目的地id
                            // hasresult records 0 when the page currently has no products and 1
                            // otherwise.
                            if (OneDayTravelConfig.getProductCount() == 0){
                                gpsClick1.put("hasresult", 0);
                            }else {
                                gpsClick1.put("hasresult", 1);
                            }
                            gpsClick1.put("gscityid", location.getCityid());//定位用户的城市id
                            gpsClick1.put("gscityname", location.getCityname());//定位用户的城市name
                            gpsClick1.put("eventname", "odthp_locate_flolay_btn");//事件名称
                            CtripActionLogUtil.logTrace("ttd.odthp", gpsClick1);
                        }else {
                            Map<String, Object> gpsClick2 = new HashMap<>();
                            gpsClick2.put("page_id", OneDayTravelConfig.getPageId());//页码ID
                            gpsClick2.put("gscityid", location.getCityid());//当前城市id
                            gpsClick2.put("gscityname", location.getCityname());//当前城市name
                            gpsClick2.put("gscityidchangeto", location.getCityid());//切换后的城市
                            gpsClick2.put("gscitynamechangeto", location.getCityname());//切换后的城市
                            gpsClick2.put("btnname", true);//是否点击切换
                            gpsClick2.put("eventname", "odthp_nowhitelist_changecity");//事件名称
                            CtripActionLogUtil.logTrace("ttd.odthp", gpsClick2);
                        }

                        // Storage and mapping are written first and OneDayTravelConfig next, so
                        // reload runs only after the config holds the new district.
                        saveDistrictSelection(location.getDisid(), location.getDisname());
                        OneDayTravelConfig.setDistrictName(location.getDisname());
                        OneDayTravelConfig.setDistrictId(location.getDisid() + "");
                        if (callback != null) {
                            callback.reload();
                        }
                    }
                };

                // Cancel only logs and leaves the district unchanged; these events report the
                // current district from OneDayTravelConfig, not the located one.
                container.negativeClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                            Map<String, Object> gpsClick3 = new HashMap<>();
                            gpsClick3.put("page_id", OneDayTravelConfig.getPageId());//页码ID
                            gpsClick3.put("cityid", OneDayTravelConfig.getDistrictId());//当前城市id
                            gpsClick3.put("clickbtn", "cancel");//点击的按钮
                            gpsClick3.put("loc_cityid", location.getDisid());//返回对应接口的城市id
                            if (OneDayTravelConfig.getProductCount() == 0){
                                gpsClick3.put("hasresult", 0);
                            }else {
                                gpsClick3.put("hasresult", 1);
                            }
                            gpsClick3.put("gscityid", OneDayTravelConfig.getDistrictId());
                            gpsClick3.put("gscityname", OneDayTravelConfig.getDistrictName());//当前城市name
                            gpsClick3.put("eventname", "odthp_locate_flolay_btn");//事件名称
                            CtripActionLogUtil.logTrace("ttd.odthp", gpsClick3);
                        }else {
                            Map<String, Object> gpsClick4 = new HashMap<>();
                            gpsClick4.put("page_id", OneDayTravelConfig.getPageId());//页码ID
                            gpsClick4.put("gscityid", OneDayTravelConfig.getDistrictId());//当前城市id
                            gpsClick4.put("gscityname", OneDayTravelConfig.getDistrictName());//当前城市name
                            // A change-to id of 0 and a null name record that no switch took
                            // place.
                            gpsClick4.put("gscityidchangeto", 0);//切换后的城市
                            gpsClick4.put("gscitynamechangeto", null);//切换后的城市
                            gpsClick4.put("btnname", false);//是否点击切换
                            gpsClick4.put("eventname", "odthp_nowhitelist_changecity");//事件名称
                            CtripActionLogUtil.logTrace("ttd.odthp", gpsClick4);
                        }
                    }
                };

                CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), model, container, fragment, activity);
            }
        }else {
            // A failed lookup prompts only when type is Location; any other type ends here with no
            // log and no dialog.
            if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                Map<String, Object> gpsNative3 = new HashMap<>();
                gpsNative3.put("stat", 2);//1 成功，2 失败
                gpsNative3.put("ver", "71020");
                if (CurrentCityManager.getCurrentCityModel() != null){
                    gpsNative3.put("lng", CurrentCityManager.getCurrentCityModel().getLongitude());//用户定位经度
                    gpsNative3.put("lat", CurrentCityManager.getCurrentCityModel().getLatitude());//用户定位纬度
                }
                if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                    gpsNative3.put("fromcache", 3);//0表示接口返回，2表示缓存数据，3表示本地数据
                }else {
                    gpsNative3.put("fromcache", 2);//0表示接口返回，2表示缓存数据，3表示本地数据
                }
                gpsNative3.put("eventname", "native_gps_reversecity");
                CtripActionLogUtil.logTrace("ttd.odthp", gpsNative3);

                // This is the same choose-a-city prompt as in locateCurrentCity, with the same
                // button actions.
                CtripDialogExchangeModel model = new CtripDialogExchangeModel
                        .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                        .setDialogContext("获取不到您的位置，是否选择城市？")
                        .setPostiveText("选择城市")
                        .setNegativeText("取消")
                        .setBackable(false).setSpaceable(false).creat();

                CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
                container.positiveClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        String url = "/activity/index.html#/webapp/activity/daytourcitylist?from=index";
                        CtripH5Manager.openUrl(context, url, null);
                    }
                };

                container.negativeClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {

                    }
                };
                CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), model, container, fragment, activity);
            }
        }
    }

    /**
     * Saves a confirmed district. A null name or an id of 0 is ignored.
     */
    private void saveDistrictSelection(int districtid, String districtname){
        if (districtname == null || districtid == 0) {
            return;
        }
        // The stored "selected_city" entry is rewritten only when one already exists and parses;
        // otherwise CTStorage is left alone, but the mapping below is still set.
        CTStorageInfo city = OneDayTravelConfig.parseStorageInfo(CTStorage.getInstance().get("rn_ttd", "selected_city", null));
        if (city != null) {
            city.setDistrictid(districtid);
            city.setDistrictname(districtname);
            CTStorage.getInstance().set("rn_ttd", "selected_city", city.toString(), -1L);
        }
        // The "gs_district" type under the "ticket" key is what tryCityMapping searches for, so
        // the next initLocation can take the mapping path.
        CTCityMappingUtils.setCityMapping(districtid, 3, "gs_district", "ticket");
    }

    /**
     * Logs a failed lookup and offers the city list, but only for type Location; any other type
     * does nothing. It relies on activity being non-null.
     */
    public void showSelectCityDialog(GSCurrentDistrictByLatLngQOC.Type type) {
        if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
            Map<String, Object> gpsNative2 = new HashMap<String, Object>();
            gpsNative2.put("stat", 2);//1 成功，2 失败
            gpsNative2.put("ver", "71020");
            if (CurrentCityManager.getCurrentCityModel() != null){
                gpsNative2.put("lng", CurrentCityManager.getCurrentCityModel().getLongitude());//用户定位经度
                gpsNative2.put("lat", CurrentCityManager.getCurrentCityModel().getLatitude());//用户定位纬度
            }
            if (type == GSCurrentDistrictByLatLngQOC.Type.Location) {
                gpsNative2.put("fromcache", 3);//0表示接口返回，2表示缓存数据，3表示本地数据
            }else {
                gpsNative2.put("fromcache", 2);//0表示接口返回，2表示缓存数据，3表示本地数据
            }
            gpsNative2.put("eventname", "native_gps_reversecity");
            CtripActionLogUtil.logTrace("ttd.odthp", gpsNative2);

            CtripDialogExchangeModel model = new CtripDialogExchangeModel
                    .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "locate_city")
                    .setDialogContext("获取不到您的位置，是否选择城市？")
                    .setPostiveText("选择城市")
                    .setNegativeText("取消")
                    .setBackable(false).setSpaceable(false).creat();

            CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
            container.positiveClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    String url = "/activity/index.html#/webapp/activity/daytourcitylist?from=index";
                    CtripH5Manager.openUrl(context, url, null);
                }
            };

            container.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {

                }
            };
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), model, container, fragment, activity);
        }
    }

    /**
     * Scans the "ticket" mappings for the first entry whose type is "gs_district". On a match it
     * sets the district, asks the presenter to load home data, logs stat 1 and returns true. A
     * null list or no match logs stat 2 and returns false.
     */
    private Boolean tryCityMapping() {
        // The result is cast to ArrayList, so any other List type throws ClassCastException, which
        // initLocation's catch absorbs.
        ArrayList<CityMappingLocation> results = (ArrayList<CityMappingLocation>) CTCityMappingUtils.getCurrentCityMappingLocations("ticket");
        if (results != null){
            for (int i = 0; i < results.size(); i++) {
                CityMappingLocation location = results.get(i);
                if ((location != null) && "gs_district".equals(location.getType())) {
                    OneDayTravelConfig.setDistrictId(location.getGlobalid() + "");
                    OneDayTravelConfig.setDistrictName(location.getName());
                    // Even without a presenter the district is set and true is returned, so
                    // initLocation does not fall back to device location.
                    if (callback != null) {
                        OneDayTravelConfig.setGlobalId(location.getGlobalid());
                        // This path uses no device position, so both coordinates are passed as
                        // 0.0.
                        callback.loadHomeData(0.0, 0.0);
                    }
                    Map<String, Object> gpsCache = new HashMap<>();
                    gpsCache.put("stat", 1);//1 成功，2 失败
                    gpsCache.put("ver", "71020");
                    // lng and lat are null because no position was read on the mapping path.
                    gpsCache.put("lng", null);//用户定位经度
                    gpsCache.put("lat", null);//用户定位纬度
                    gpsCache.put("fromcache", 2);//接口、缓存、本地数据
                    gpsCache.put("eventname", "native_gps_cityinfo");
                    CtripActionLogUtil.logTrace("ttd.odthp", gpsCache);
                    return true;
                }
            }
        }
        Map<String, Object> gpsCache2 = new HashMap<>();
        gpsCache2.put("stat", 2);//1 成功，2 失败
        gpsCache2.put("ver", "71020");
        gpsCache2.put("lng", null);//用户定位经度
        gpsCache2.put("lat", null);//用户定位纬度
        gpsCache2.put("fromcache", 2);//接口、缓存、本地数据
        gpsCache2.put("eventname", "native_gps_cityinfo");
        CtripActionLogUtil.logTrace("ttd.odthp", gpsCache2);
        return false;
    }
}
