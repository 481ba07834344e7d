/*
 * Checks what the activity does with its start: the URL's query, decoded, ends up in
 * GlobalConfig's extras, and the fragment tagged one_day_travel in fl_container is V2 on a
 * 180201_act_hwyry value of B and V1 otherwise. The login case taps the coupon and favorites views
 * as a logged-out user, then hands results back through the activity's shadow to see what opens.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import ctrip.android.tour.ttd.PageTest;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;

import java.util.Map;

import org.junit.Test;

public class OneDayTravelActivityTest extends PageTest {

    private static final String HANGZHOU = "/activity/oneday?districtid=14&districtname=%E6%9D%AD%E5%B7%9E&isinternal=1";

    /**
     * Both fragments are found by the tag the activity adds them with.
     */
    private Fragment shown() {
        return ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("one_day_travel");
    }

    @Test
    public void startKeepsTheDecodedQueryAndAddsV2OnB() throws Exception {
        open(HANGZHOU, "B");
        Map<String, String> extras = GlobalConfig.getExtras();
        assertEquals("14", extras.get("districtid"));
        assertEquals("杭州", extras.get("districtname"));
        assertEquals("1", extras.get("isinternal"));
        assertTrue(shown() instanceof OneDayTravelFragmentV2);
        assertEquals(R.id.fl_container, shown().getId());
    }

    @Test
    public void startAddsV1Otherwise() throws Exception {
        open(HANGZHOU, "A");
        // An exact class check, so only V1 itself passes.
        assertEquals(OneDayTravelFragment.class, shown().getClass());
        assertEquals(R.id.fl_container, shown().getId());
    }

    /** Taps the view with id as a logged-out user and returns the login page it started. */
    private Intent loginFrom(int id) throws InterruptedException {
        tap(page.findViewById(id));
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        // Also drops the same start from the application's list, so later nextOpened calls see
        // only what the result opens.
        nextOpened();
        return login;
    }

    @Test
    public void returnFromLoginGoesOnToCouponsOrFavoritesWhenLoggedIn() throws Exception {
        open(HANGZHOU, null);
        Intent coupons = loginFrom(R.id.oday_iv_title_down);
        // A cancelled login opens nothing.
        shadowOf(page).receiveResult(coupons, Activity.RESULT_CANCELED, null);
        assertNull(nextOpened());
        // A login result of OK, once logged in, opens the coupon page with the URL's city, name
        // and id 14.
        System.setProperty("host.login", "true");
        shadowOf(page).receiveResult(coupons, Activity.RESULT_OK, null);
        assertEquals("/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=mycoupon&name=杭州&id=14", nextOpened());
        System.clearProperty("host.login");
        Intent favorites = loginFrom(R.id.oday_rl_fav);
        System.setProperty("host.login", "true");
        shadowOf(page).receiveResult(favorites, Activity.RESULT_OK, null);
        assertEquals("/favorite/index.html#favorite/index.html?tagid=ACTIVITY&isHideNavBar=YES", nextOpened());
    }
}
