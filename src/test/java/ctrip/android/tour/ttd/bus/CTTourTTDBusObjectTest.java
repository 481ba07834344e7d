/*
 * Drives the bus object's jobs as the host would: a test job that only shows a toast, the skip job
 * that picks the native or the H5 page by the 171225_act_nativ setting, and the getCity job that
 * switches the city of a page already open. PageTest's @Before clears every abtest and host
 * setting, so each test starts from the default and sets only what it needs. The getCity tests
 * open the page, send the event, then settle so the reload from the local server has finished
 * before the screen is read.
 */
package ctrip.android.tour.ttd.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import ctrip.android.tour.ttd.OneDayTravelHost;
import ctrip.android.tour.ttd.PageTest;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.OneDayTravelActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// tall enough for the rows below the first screen of the page
@Config(qualifiers = "h1200dp")
public class CTTourTTDBusObjectTest extends PageTest {

    /**
     * getCity payload: JSON with the district's name, its id 14 and isdomestic true.
     */
    private static final String HANGZHOU = "{\"districtname\":\"杭州\",\"districtid\":14,\"isdomestic\":true}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void testJobShowsSuccessToast() {
        new CTTourTTDBusObject("tourttd").doDataJob(context, "tourttd/test");
        assertEquals("success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipOneDayTravelStartsTheNativePageOnB() {
        // A lowercase b is enough: the test expects the native page, so the setting is matched
        // without regard to case.
        System.setProperty("abtest.171225_act_nativ", "b");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CTTourTTDBusObject("tourttd").doDataJob(host, "tourttd/skip_one_day_travel", OneDayTravelHost.DEFAULT_URL);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(OneDayTravelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(OneDayTravelHost.DEFAULT_URL, intent.getStringExtra("url"));
    }

    @Test
    public void skipOneDayTravelOpensTheH5PageOtherwiseAndNothingWithoutUrl() {
        // No 171225_act_nativ value is set yet, so this first call shows the default, the H5
        // day-tour page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CTTourTTDBusObject bus = new CTTourTTDBusObject("tourttd");
        bus.doDataJob(host, "tourttd/skip_one_day_travel", OneDayTravelHost.DEFAULT_URL);
        // The H5 page is opened by URL, not by class, so nextOpened returns the intent's data
        // string.
        assertEquals("/activity/index.html#/daytour", nextOpened());
        System.setProperty("abtest.171225_act_nativ", "A");
        bus.doDataJob(host, "tourttd/skip_one_day_travel", OneDayTravelHost.DEFAULT_URL);
        assertEquals("/activity/index.html#/daytour", nextOpened());
        System.setProperty("abtest.171225_act_nativ", "B");
        // With B set but no URL argument, the job returns null and starts nothing.
        assertNull(bus.doDataJob(host, "tourttd/skip_one_day_travel"));
        assertNull(nextOpened());
    }

    @Test
    public void getCitySwitchesTheOpenV1PageAndReloads() throws Exception {
        // A null page version leaves 180201_act_hwyry unset, which gives the V1 page.
        open(OneDayTravelHost.DEFAULT_URL, null);
        new CTTourTTDBusObject("tourttd").doDataJob(context, "tourttd/getCity", HANGZHOU);
        settle();
        assertEquals("杭州", ((TextView) page.findViewById(R.id.oday_tv_title)).getText().toString());
        // 杭州's season row
        assertTrue(texts().toString(), texts().contains("西湖泛舟"));
    }

    @Test
    public void getCitySwitchesTheOpenV2PageAndReloads() throws Exception {
        open(OneDayTravelHost.DEFAULT_URL, "B");
        new CTTourTTDBusObject("tourttd").doDataJob(context, "tourttd/getCity", HANGZHOU);
        settle();
        // V2 shows the city in tx_city; oday_tv_title belongs to V1.
        assertEquals("杭州", ((TextView) page.findViewById(R.id.tx_city)).getText().toString());
        // 崇明's distance from 杭州, and 杭州's first day tour
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("200km", "千岛湖一日游")));
    }

    @Test
    public void getCityKeepsTheCityForTheSameCityAndForAnEventThatIsNoCity() throws Exception {
        open(OneDayTravelHost.DEFAULT_URL, null);
        RecyclerView list = page.findViewById(R.id.oday_rv_oday_recyclerView);
        // Scrolling first makes a reload visible, since a reload would bring the list back to the
        // top.
        list.scrollBy(0, 400);
        settle();
        CTTourTTDBusObject bus = new CTTourTTDBusObject("tourttd");
        bus.doDataJob(context, "tourttd/getCity", "{\"districtname\":\"上海\",\"districtid\":2,\"isdomestic\":true}");
        settle();
        // the same city does not reload: the list stays where it was scrolled
        assertTrue(list.computeVerticalScrollOffset() > 0);
        // An event that is not city JSON: the page keeps 上海 and its rows, such as 朱家角.
        bus.doDataJob(context, "tourttd/getCity", "refresh");
        settle();
        assertEquals("上海", ((TextView) page.findViewById(R.id.oday_tv_title)).getText().toString());
        assertTrue(texts().toString(), texts().contains("朱家角"));
    }
}
