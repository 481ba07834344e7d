/*
 * Each case runs on both pages through a pair of @Test methods that pass null, which leaves
 * 180201_act_hwyry unset and opens V1, or "B", which opens V2, to one shared private method. The
 * inputs that decide the starting city are the URL query, the host's city mapping set through
 * CTCityMappingUtils, the last choice saved under rn_ttd/selected_city in CTStorage, and the
 * device coordinate given as host.location in lat,lon form. Each case opens the page, reads the
 * city from whichever title view the page has, and reads or taps the dialog still showing.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.tour.ttd.OneDayTravelHost;
import ctrip.android.tour.ttd.PageTest;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.business.citymapping.CTCityMappingUtils;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Choosing the city on both pages (V1: CityLocator, V2: LocationCityHelper): the starting city
 * (URL, city mapping, last choice, device coordinate), the district lookup and its dialogs.
 */
public class CityChoiceTest extends PageTest {

    /**
     * No query at all, so the city has to come from the mapping, the last choice, the coordinate
     * or the default.
     */
    private static final String NO_CITY_URL = "/activity/oneday";
    private static final String HANGZHOU_URL = "/activity/oneday?districtid=14&districtname=%E6%9D%AD%E5%B7%9E&isinternal=1";
    private static final String CITY_LIST = "/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES";
    /**
     * Dialog text expected when no city can be found from a coordinate or the district lookup; its
     * positive button opens CITY_LIST.
     */
    private static final String CANNOT_LOCATE = "获取不到您的位置，是否选择城市？";
    /**
     * Coordinates for host.location as latitude,longitude; the dialogs below show the city each
     * leads to, such as 崇明 for CHONGMING and 杭州 for HANGZHOU.
     */
    private static final String CHONGMING = "31.6,121.4", HANGZHOU = "30.3,120.1", SHANGHAI = "31.2304,121.4737";

    @Test
    public void urlCityWinsAndAsksNothingV1() throws Exception {
        urlCityWinsAndAsksNothing(null);
    }

    @Test
    public void urlCityWinsAndAsksNothingV2() throws Exception {
        urlCityWinsAndAsksNothing("B");
    }

    private void urlCityWinsAndAsksNothing(String version) throws Exception {
        // A mapping and a coordinate both point away from the URL's city, yet the URL city with
        // isinternal=1 is shown and no dialog asks to switch.
        CTCityMappingUtils.setCityMapping(1001, 3, "gs_district", "ticket");
        System.setProperty("host.location", CHONGMING);
        open(HANGZHOU_URL, version);
        assertEquals("杭州", shownCity());
        assertNull(shownDialog());
    }

    @Test
    public void defaultCityWithoutCoordinateOffersCityListV1() throws Exception {
        defaultCityWithoutCoordinateOffersCityList(null);
    }

    @Test
    public void defaultCityWithoutCoordinateOffersCityListV2() throws Exception {
        defaultCityWithoutCoordinateOffersCityList("B");
    }

    private void defaultCityWithoutCoordinateOffersCityList(String version) throws Exception {
        // No URL city, mapping, last choice or coordinate: the page falls back to 上海 and its
        // products, and the dialog asks whether to choose a city.
        open(NO_CITY_URL, version);
        assertEquals("上海", shownCity());
        assertTrue(texts().contains("上海全部一日游"));
        assertEquals(CANNOT_LOCATE, message(shownDialog()));
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CITY_LIST, nextOpened());
    }

    @Test
    public void switchToLocatedCityIsSavedAndReadBackV1() throws Exception {
        switchToLocatedCityIsSavedAndReadBack(null);
    }

    @Test
    public void switchToLocatedCityIsSavedAndReadBackV2() throws Exception {
        switchToLocatedCityIsSavedAndReadBack("B");
    }

    /** Last choice 杭州 (as the city list page leaves it), the device in 崇明: [切换] saves 崇明, and the next start reads it back. */
    private void switchToLocatedCityIsSavedAndReadBack(String version) throws Exception {
        // Saves the last choice as JSON with districtid and districtname, in the form the city
        // list page leaves.
        CTStorage.getInstance().set("rn_ttd", "selected_city", "{\"districtid\":14,\"districtname\":\"杭州\"}", -1);
        System.setProperty("host.location", CHONGMING);
        open(NO_CITY_URL, version);
        assertEquals("杭州", shownCity());
        AlertDialog dialog = shownDialog();
        assertEquals("切换城市提示", shadowOf(dialog).getTitle().toString());
        assertEquals("系统定位您在崇明城市，是否切换", message(dialog));

        // Accepting loads 崇明, which has no products, and saves it as the new last choice with
        // districtid 1001.
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("崇明", shownCity());
        assertTrue(texts().toString(), showsNoProducts());
        assertEquals(1001, GlobalConfig.parseStorageInfo(CTStorage.getInstance().get("rn_ttd", "selected_city", null)).getDistrictid());

        System.clearProperty("host.location");
        // reopen destroys the page and clears ShadowAlertDialog first, so the dialog checked next
        // comes from this second start.
        reopen(NO_CITY_URL, version);
        assertEquals("崇明", shownCity());
        assertTrue(texts().toString(), showsNoProducts());
        // read back through the city mapping: the last choice alone, with no coordinate, would ask for a city instead
        assertEquals("该目的地产品较少，是否切换到上级目的地上海", message(shownDialog()));
    }

    @Test
    public void mappedDistrictOffersItsParentV1() throws Exception {
        mappedDistrictOffersItsParent(null);
    }

    @Test
    public void mappedDistrictOffersItsParentV2() throws Exception {
        mappedDistrictOffersItsParent("B");
    }

    /** The host's city mapping names 崇明, whose parent district is 上海; a URL city without isinternal does not stop that. */
    private void mappedDistrictOffersItsParent(String version) throws Exception {
        // The mapping names district 1001 while the URL names 14 without isinternal and the
        // coordinate points at 杭州; the mapped district is what shows.
        CTCityMappingUtils.setCityMapping(1001, 3, "gs_district", "ticket");
        System.setProperty("host.location", HANGZHOU);
        open(NO_CITY_URL + "?districtid=14&districtname=%E6%9D%AD%E5%B7%9E", version);
        assertEquals("崇明", shownCity());
        assertTrue(texts().toString(), showsNoProducts());
        assertEquals("该目的地产品较少，是否切换到上级目的地上海", message(shownDialog()));

        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("上海", shownCity());
        assertTrue(texts().contains("上海全部一日游"));
    }

    @Test
    public void cancelAndSameCityKeepThePageV1() throws Exception {
        cancelAndSameCityKeepThePage(null);
    }

    @Test
    public void cancelAndSameCityKeepThePageV2() throws Exception {
        cancelAndSameCityKeepThePage("B");
    }

    private void cancelAndSameCityKeepThePage(String version) throws Exception {
        System.setProperty("host.location", HANGZHOU);
        open(NO_CITY_URL, version);
        assertEquals("系统定位您在杭州城市，是否切换", message(shownDialog()));
        // Declining keeps 上海, and no city mapping for ticket gets written.
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("上海", shownCity());
        assertTrue(texts().contains("上海全部一日游"));
        assertNull(CTCityMappingUtils.getCurrentCityMappingLocations("ticket"));

        // A coordinate inside the city already shown: the second start asks nothing.
        System.setProperty("host.location", SHANGHAI);
        reopen(NO_CITY_URL, version);
        assertNull(shownDialog());
        assertEquals("上海", shownCity());
    }

    @Test
    public void parentLookupWithNoDistrictAsksNothingV1() throws Exception {
        parentLookupWithNoDistrictAsksNothing(null);
    }

    @Test
    public void parentLookupWithNoDistrictAsksNothingV2() throws Exception {
        parentLookupWithNoDistrictAsksNothing("B");
    }

    /** 杭州 has no parent district: the answer carries none, and the page stays on 杭州 without a dialog. */
    private void parentLookupWithNoDistrictAsksNothing(String version) throws Exception {
        // Mapped to 14 with no query; the parent lookup answers with no district, so nothing is
        // offered.
        CTCityMappingUtils.setCityMapping(14, 3, "gs_district", "ticket");
        open(NO_CITY_URL, version);
        assertNull(shownDialog());
        assertTrue(texts().toString(), texts().contains("崇明") && !texts().contains("上海全部一日游"));
    }

    @Test
    public void failedLookupOffersCityListV1() throws Exception {
        failedLookupOffersCityList(null);
    }

    @Test
    public void failedLookupOffersCityListV2() throws Exception {
        failedLookupOffersCityList("B");
        // the failed page request reaches the presenter too, which logs the load as answered
        assertTrue(ShadowLog.getLogsForTag("ActionLog").stream().anyMatch(log -> log.msg.startsWith("trace ttd_comm_odthp_ppm")));
    }

    /** The backend is down from the start. */
    private void failedLookupOffersCityList(String version) throws Exception {
        System.setProperty("host.location", CHONGMING);
        // prepare starts the local server and must come before the property change; open would
        // call it again, so launch and settle are used instead.
        OneDayTravelHost.prepare();
        // Binding port 0 takes a free port, and the socket closes at the end of try, leaving
        // nothing listening there, so the backend requests fail. The regex swaps only the trailing
        // port: a value ending in :8080/ becomes :N/ with N the freed port.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("tour.server", System.getProperty("tour.server").replaceFirst(":\\d+/$", ":" + socket.getLocalPort() + "/"));
        }
        launch(NO_CITY_URL, version);
        settle();

        // Even with a coordinate set, the failed lookup ends in the same dialog as having no
        // coordinate.
        assertEquals(CANNOT_LOCATE, message(shownDialog()));
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CITY_LIST, nextOpened());
    }

    private String shownCity() {
        TextView city = page.findViewById(R.id.oday_tv_title);
        // V1 has oday_tv_title; on V2 findViewById returns null for it and tx_city is read
        // instead.
        return (city != null ? city : (TextView) page.findViewById(R.id.tx_city)).getText().toString();
    }

    private boolean showsNoProducts() {
        // Matched by prefix, since the notice's ending differs with whether cities are
        // recommended.
        return texts().stream().anyMatch(text -> text.startsWith("该城市暂无一日游"));
    }

    /** The dialog on screen, or null. */
    private static AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be dismissed, as after a tap; only one still showing
        // counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String message(AlertDialog dialog) {
        // Fails with a clear message instead of a NullPointerException when no dialog shows.
        assertNotNull("no dialog", dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    private void tapDialog(int button) throws InterruptedException {
        // Settles after the click so the reload or page start caused by the button is done before
        // the next assertion.
        shownDialog().getButton(button).performClick();
        settle();
    }
}
