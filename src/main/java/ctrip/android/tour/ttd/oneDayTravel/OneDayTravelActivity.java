/*
 * Hosts the one-day-travel screen. onCreate reads the "url" extra, splits its query into
 * parameters, and stores them in GlobalConfig. It then adds one of two fragment versions into the
 * container, chosen by an AB test. After a login flow returns, onActivityResult uses the request
 * code to go on to the coupon CRN page or the favorites H5 page, reading the city name and code
 * from GlobalConfig. Exceptions during creation are dropped, which can leave the layout with no
 * fragment.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import ctrip.android.tour.business.TourBaseActivity;
import ctrip.android.tour.business.config.CRNPageManager;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.util.UrlUtils;
import ctrip.android.tour.util.abtest.TourABTestUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.login.CtripLoginManager;

import java.util.Map;

public class OneDayTravelActivity extends TourBaseActivity {

    private OneDayTravelFragment fragment;
    private OneDayTravelFragmentV2 fragmentV2;

    private String url;
    Map<String, String> urlParams;

    @Override
    public String getCode() {
        Log.e("dev", "getCode: +++++++++++++++++++++++++++++++++++++++++     10320669886");
        return "10320669886";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before a fragment is added, because the fragment goes into
        // fl_container.
        setContentView(R.layout.actiivity_one_day_travel);
        try {
            url = getIntent().getStringExtra("url");
            if (url != null){
                // The query parameters are stored in GlobalConfig before either fragment is added.
                // With no "url" extra, GlobalConfig is left unchanged.
                urlParams = UrlUtils.splitQuery(url);
                if (urlParams != null) {
                    GlobalConfig.setExtras(urlParams);
                }
            }

            // Variant "B" picks OneDayTravelFragmentV2, and any other result picks
            // OneDayTravelFragment. Only one is added per creation, and both use the tag
            // "one_day_travel".
            boolean abtest = "B".equalsIgnoreCase(TourABTestUtil.getABTestResultByExpCode("180201_act_hwyry"));
            if (abtest){
                fragmentV2 = new OneDayTravelFragmentV2();
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragmentV2, "one_day_travel").commit();
            }else{
                fragment = new OneDayTravelFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment, "one_day_travel").commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both follow-up pages open only if the user is not logged out when the result arrives.
        // Otherwise the result is ignored.
        if (!CtripLoginManager.isLoginOut()){
            // After login: continue to the coupon page or the favorite list
            if (requestCode == 33434){
                // Passes the current GlobalConfig city name and code as the name and id parameters
                // of the CRN coupon page.
                String url = "/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=mycoupon" + "&name=" + GlobalConfig.getCity() + "&id=" + GlobalConfig.getCityCode();
                CRNPageManager.openCRNPage(OneDayTravelActivity.this, url);
            }else if (requestCode == 24431){
                CtripH5Manager.openUrl(this, "/favorite/index.html#favorite/index.html?tagid=ACTIVITY&isHideNavBar=YES", null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
