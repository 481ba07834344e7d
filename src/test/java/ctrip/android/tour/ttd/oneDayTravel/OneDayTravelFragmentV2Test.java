/*
 * Robolectric tests that open the one-day-travel page in variant "B" against the local server and
 * drive it like a user: taps, swipes, scrolls, login round trips and lifecycle changes. Each test
 * starts with open() and may call reopen() to load another city, then checks visible texts, view
 * state, opened URLs and trace logs. Most checks read state through the shared PageTest fields
 * page and controller and its helpers such as texts(), tapText() and nextOpened(). The private
 * helpers at the end synthesize gestures, read highlight colors and simulate a successful login
 * before assertions are made.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.tour.ttd.OneDayTravelHost;
import ctrip.android.tour.ttd.PageTest;
import ctrip.android.tour.ttd.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The V2 page (AB 180201_act_hwyry "B") against the local server, opened and used as a user does. */
public class OneDayTravelFragmentV2Test extends PageTest {

    /**
     * Placeholders are the district id and an already URL-encoded district name; the ids used
     * below (2 and 14) reappear in asserted links such as dt-上海-2 and districtid=2.
     */
    private static final String CITY_URL = "/activity/oneday?districtid=%s&districtname=%s&isinternal=1";
    private static final String SHANGHAI = String.format(CITY_URL, 2, "%E4%B8%8A%E6%B5%B7");
    private static final String HANGZHOU = String.format(CITY_URL, 14, "%E6%9D%AD%E5%B7%9E");

    // 1. loading

    @Test
    @Config(qualifiers = "h3000dp")
    public void showsTheServerPageWithItsSectionsInSortOrder() throws Exception {
        open(SHANGHAI, "B");
        List<String> texts = texts();
        // Each indexOf is -1 when the text is missing, so the 0 <= spots check in the chain below
        // also catches an absent first section.
        int spots = texts.indexOf("上海全部一日游"), play = texts.indexOf("本地必玩"), cities = texts.indexOf("周边城市"),
                tabs = texts.indexOf("其他玩乐"), rows = texts.indexOf("朱家角古镇一日游");
        // The chained comparison enforces the full order: spots, must-play, nearby cities, the
        // select bar's 其他玩乐 tab, then the first day-tour row.
        assertTrue(texts.toString(), 0 <= spots && spots < play && play < cities && cities < tabs && tabs < rows);
        // None of the empty-city prompts checked in tellsWhatTheCityLacks may appear for a city
        // with content.
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("该城市暂无")));
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void showsTheCachedPageFirstAndStillAsksTheServer() throws Exception {
        open(SHANGHAI, "B");
        // The city label still switches to the requested name, as the next line asserts, while the
        // body keeps the content cached from the earlier Shanghai load.
        reopen(String.format(CITY_URL, 999, "%E6%9C%AA%E7%9F%A5"), "B");  // a city the server does not know: the cached page stays
        assertEquals("未知", ((TextView) page.findViewById(R.id.tx_city)).getText().toString());
        assertTrue(texts().toString(), texts().contains("朱家角古镇一日游"));
        // A known city replaces the cached body completely, so a Shanghai-only row must vanish.
        reopen(HANGZHOU, "B");
        assertTrue(texts().toString(), texts().contains("千岛湖一日游"));
        assertFalse(texts().contains("朱家角古镇一日游"));
    }

    @Test
    public void tellsWhatTheCityLacks() throws Exception {
        open(String.format(CITY_URL, 229, "%E5%A5%88%E8%89%AF"), "B");  // no products
        withText("该城市暂无产品， 切换到周边城市看看");
        // Reopening with a city that has products but no day tours must swap to the second,
        // different prompt.
        reopen(String.format(CITY_URL, 1001, "%E5%B4%87%E6%98%8E"), "B");  // no day tours
        withText("该城市暂无一日游， 看看周边城市或当地其他产品吧");
    }

    @Test
    public void logsThePageLoadOnResume() throws Exception {
        open(HANGZHOU, "B");
        // One trace per resume: opening gives exactly one, and the pause/resume pair below must
        // add a second rather than reuse the first.
        assertEquals(1, onloadTraces().size());
        assertTrue(onloadTraces().get(0), onloadTraces().get(0).contains("showgscityname=杭州"));
        controller.pause().resume();
        assertEquals(2, onloadTraces().size());
    }

    // 2. must-see spots

    @Test
    public void mustSeeSpotsGoSixToAPageWithADotPerPage() throws Exception {
        open(SHANGHAI, "B");
        ViewPager pager = page.findViewById(R.id.poi_view_pager);
        ViewGroup dots = page.findViewById(R.id.poi_view_pager_dots);
        // The server sends eight spots; at six per page that is a full page of 6 and a page of 2,
        // so the pager and the dot row both count 2.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(6, ((GridView) pager.getChildAt(0).findViewById(R.id.six_poi_gridview)).getCount());
        assertEquals(2, ((GridView) pager.getChildAt(1).findViewById(R.id.six_poi_gridview)).getCount());
        assertTrue(isChosenDot(dots.getChildAt(0)) && !isChosenDot(dots.getChildAt(1)));

        // Swiping must both move the pager to page 1 and move the highlight to the second dot.
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(!isChosenDot(dots.getChildAt(0)) && isChosenDot(dots.getChildAt(1)));

        // Tapping 朱家角 on page 1 of the pager opens the sight link carrying its own id.
        tapText("朱家角");
        assertEquals("/you/sight/75595.html?isHideNavBar=YES", nextOpened());
        tapText("新天地");
        assertEquals("/you/sight/75601.html?isHideNavBar=YES", nextOpened());
        tapText("上海全部一日游");
        assertEquals("/activity/index.html#/webapp/activity/daytour/dt-上海-2?titlename=上海&isHideNavBar=YES", nextOpened());
    }

    // 3. local must-play grid

    @Test
    public void mustPlayItemsShowTheirLabelsAndOpenTheirLinks() throws Exception {
        open(SHANGHAI, "B");
        scrollTo(list(), 3);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("本地必玩", "外滩夜景", "必玩", "黄浦江游船", "人气", "古镇一日游", "博物馆", "免费")));
        // The row with an empty label adds no text, so 迪士尼 directly follows the label of the item
        // before it.
        assertEquals(texts.indexOf("古镇一日游") + 1, texts.indexOf("迪士尼"));  // an empty label shows nothing

        tapText("外滩夜景");
        assertEquals("/activity/index.html#/webapp/activity/daytour/k-keyword-0?keyword=外滩夜景", nextOpened());
        tapText("黄浦江游船");
        assertEquals("/activity/index.html#/webapp/activity/daytour/k-keyword-0?keyword=黄浦江游船", nextOpened());
        tapText("查看上海全部玩乐");
        assertEquals("/activity/index.html#/webapp/activity/dest/dt-上海-2?titlename=上海&isHideNavBar=YES", nextOpened());
    }

    // 4. nearby cities

    @Test
    public void aNearbyCitySwitchesThePageAndTheBarGoesBack() throws Exception {
        open(SHANGHAI, "B");
        scrollTo(list(), 4);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("周边城市", "杭州", "170km", "崇明", "60km")));
        // The icon sits in the same item as the city name, so it is reached through the name's
        // parent; a BitmapDrawable shows the server image was loaded.
        ImageView icon = (ImageView) ((View) withText("杭州").getParent()).findViewById(R.id.icon);
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);

        tapText("杭州");
        assertEquals("杭州", ((TextView) page.findViewById(R.id.tx_city)).getText().toString());
        assertTrue(texts().toString(), texts().contains("千岛湖一日游"));
        // The return prompt only exists while another city is shown; tapping it below restores
        // Shanghai and removes it.
        TextView prompt = withText("您当前正在浏览杭州，点击返回上海");

        tapText(prompt.getText().toString());
        assertEquals("上海", ((TextView) page.findViewById(R.id.tx_city)).getText().toString());
        assertTrue(texts().toString(), texts().contains("上海全部一日游"));
        assertFalse(texts().stream().anyMatch(t -> t.startsWith("您当前正在浏览")));
    }

    // 5. day-tour groups

    @Test
    public void theSelectBarMovesToAGroupAndFollowsTheScroll() throws Exception {
        open(SHANGHAI, "B");
        ViewGroup floating = page.findViewById(R.id.select_bar_float_container);
        scrollTo(list(), 4);
        ViewGroup bar = page.findViewById(R.id.select_bar_tab_container);
        assertEquals(List.of("精选一日游", "其他玩乐", "景点门票"), textsIn(bar));
        // Before any tab is tapped the list is near the top, so only the in-list bar exists and
        // the floating copy stays hidden.
        assertFalse(floating.isShown());

        // Tapping a tab scrolls that group's first row to just below the floating bar, which is
        // why the floating bar becomes visible at the same time.
        tap(bar.getChildAt(1));  // 其他玩乐: its first row comes up under the bar, which now floats at the top
        assertUnderTheBar("上海迪士尼乐园门票");
        assertTrue(floating.isShown());
        ViewGroup floatingTabs = floating.findViewById(R.id.select_bar_float_tabs);
        assertEquals(List.of("精选一日游", "其他玩乐", "景点门票"), textsIn(floatingTabs));
        assertEquals(1, chosenTab(floatingTabs));

        tap(floatingTabs.getChildAt(0));
        assertUnderTheBar("朱家角古镇一日游");
        assertEquals(0, chosenTab(floatingTabs));
        // Scrolling first by 400 and then by the Disneyland row's top minus 60 puts that row near
        // the top of the list; both bars must then highlight the group being read, not the one
        // last tapped.
        scroll(400);
        scroll(row(list(), "上海迪士尼乐园门票").getTop() - 60);  // scrolled on into 其他玩乐
        assertEquals(1, chosenTab(floatingTabs));
        assertEquals(1, chosenTab(bar));
    }

    @Test
    public void aTabFindsItsGroupAfterTheCachedPageOfAnotherCity() throws Exception {
        open(SHANGHAI, "B");
        reopen(HANGZHOU, "B");  // the cached 上海 page shows first, then 杭州's
        scrollTo(list(), 3);
        // Tab offsets must come from the Hangzhou rows that replaced the cached Shanghai ones;
        // otherwise the wrong row would land under the bar.
        tap(((ViewGroup) page.findViewById(R.id.select_bar_tab_container)).getChildAt(0));
        assertUnderTheBar("千岛湖一日游");
    }

    @Test
    public void dayTourRowsShowTheProductAndOpenByItsSource() throws Exception {
        open(SHANGHAI, "B");
        scrollTo(list(), 6);
        View row = row(list(), "朱家角古镇一日游");
        List<String> texts = textsIn(row);
        // One row carries tag, subtitle, feature labels, score, monthly sales and starting price,
        // all checked as its own texts.
        assertTrue(texts.toString(), texts.containsAll(List.of("热销", "水乡古镇 船游漕港河", "含门票", "可订今日", "4.8分", "月销:520份", "¥168起")));
        assertNotNull(((ImageView) row.findViewById(R.id.recommend_item_image)).getDrawable());

        // Each sourcetype selects a different link scheme: 0 opens the activity web page, 1 the
        // tour detail page, 2 the React Native detail page.
        tapText("朱家角古镇一日游");  // sourcetype 0
        assertEquals("/activity/index.html#/webapp/activity/dest/t20045.html?id=20045&target=activity&isHideNavBar=YES", nextOpened());
        tapText("乌镇东西栅一日游");  // 1
        assertEquals("/tour/index.html#detail?productId=20046&isHideNavBar=YES", nextOpened());
        // Only the group's last row has the footer link, so this middle row must not contain one.
        assertNull(row(list(), "乌镇东西栅一日游").findViewById(R.id.ctrip_recommend_item_footer_text));
        scrollTo(list(), 10);
        tapText("上海迪士尼乐园门票");  // 2
        assertEquals("/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=detail&id=20049", nextOpened());

        // Scrolling back to position 9 brings the group's last row, 周庄一日游, and its footer into
        // view.
        scrollTo(list(), 9);
        View last = row(list(), "周庄一日游");
        tap(last.findViewById(R.id.ctrip_recommend_item_footer_text));
        assertEquals("/activity/index.html#/webapp/activity/daytour/dt-上海-2?titlename=上海&isHideNavBar=YES", nextOpened());
    }

    // 6. title bar

    @Test
    public void titleBarOpensItsPages() throws Exception {
        open(SHANGHAI, "B");
        assertEquals("上海", ((TextView) page.findViewById(R.id.tx_city)).getText().toString());
        tap(page.findViewById(R.id.ll_city));
        assertEquals("/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES", nextOpened());
        tap(page.findViewById(R.id.bt_search));
        assertEquals("/rn_ttd_act/_crn_config?CRNModuleName=rn_ttd_act&CRNType=1&initialPage=search&districtid=2&districtname=上海", nextOpened());
        tap(page.findViewById(R.id.bt_history_layout));
        assertEquals("/rn_history/_crn_config?CRNModuleName=CtripApp&CRNType=1&tagid=PIAOACTIVITY", nextOpened());

        tap(withText("更多"));
        // The "more" menu is an alert dialog; item 0 opens the user's questions and item 1 the
        // local order list, each needing a fresh tap on 更多.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("/you/gsasks/play/myasks.html?navBarStyle=gray&isHideNavBar=YES", nextOpened());
        tap(withText("更多"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("/myctrip/index.html#/webapp/myctrip/orders/localunionorderlist?isHideNavBar=YES", nextOpened());

        tap(page.findViewById(R.id.bt_back));
        // The back button finishes the activity rather than navigating within it.
        assertTrue(page.isFinishing());
    }

    @Test
    public void couponAndFavoriteAskForLoginFirst() throws Exception {
        open(SHANGHAI, "B");
        tap(page.findViewById(R.id.iv_coupon));
        // The first tap while logged out opens the login page instead; only after a successful
        // result does the coupon page open.
        loginAndComeBack(33434);
        assertEquals("/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=mycoupon&name=上海&id=2", nextOpened());
        // Once host.login is set, the same tap opens the coupon page directly with no login step.
        tap(page.findViewById(R.id.iv_coupon));
        assertEquals("/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=mycoupon&name=上海&id=2", nextOpened());

        // Clearing the login setting makes the favorite button go through login again, with its
        // own request code.
        System.clearProperty("host.login");
        tap(page.findViewById(R.id.bt_favorite_layout));
        loginAndComeBack(24431);
        assertEquals("/favorite/index.html#favorite/index.html?tagid=ACTIVITY&isHideNavBar=YES", nextOpened());
        tap(page.findViewById(R.id.bt_favorite_layout));
        assertEquals("/favorite/index.html#favorite/index.html?tagid=ACTIVITY&isHideNavBar=YES", nextOpened());
    }

    @Test
    public void titleBarFadesInAsTheListScrolls() throws Exception {
        open(SHANGHAI, "B");
        View bar = page.findViewById(R.id.recycle_top_bar);
        TextView back = page.findViewById(R.id.bt_back);
        // At 50 px the banner is still under the bar, so the background alpha must be strictly
        // between transparent and opaque.
        scroll(50);  // the ad is still under the bar: half see-through
        int alpha = Color.alpha(((ColorDrawable) bar.getBackground()).getColor());
        assertTrue("alpha " + alpha, alpha > 0 && alpha < 255);
        scroll(400);  // past the ad: white, dark icons
        assertEquals(Color.WHITE, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(Color.BLACK, back.getCurrentTextColor());
        // A scroll of -2000 passes the top, so the list stops at offset 0 and the bar returns to
        // its gradient, no longer a plain ColorDrawable.
        scroll(-2000);  // back at the top: the gradient, white icons
        assertFalse(bar.getBackground() instanceof ColorDrawable);
        assertEquals(Color.WHITE, back.getCurrentTextColor());
    }

    // helpers

    private RecyclerView list() {
        return page.findViewById(R.id.recycler_view);
    }

    private void scroll(int dy) throws InterruptedException {
        // settle() runs after the scroll so scroll listeners and relayout finish before any
        // assertion reads the views.
        list().scrollBy(0, dy);
        settle();
    }

    private List<String> textsIn(View view) {
        return OneDayTravelHost.texts(view);
    }

    private void assertUnderTheBar(String text) {
        // Compares a list row's top with the floating bar's bottom; a 2 px tolerance absorbs
        // rounding of dp-to-pixel offsets.
        int top = row(list(), text).getTop(), bar = page.findViewById(R.id.select_bar_float_container).getBottom();
        assertTrue(text + " at " + top + ", bar ends at " + bar, Math.abs(top - bar) <= 2);
    }

    /** The highlighted tab of a select bar. */
    private int chosenTab(ViewGroup tabs) {
        // Returns the index of the first tab whose tab_first text is #19A0F0, or -1 when none is
        // highlighted, so a missing highlight fails any index assertion.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i).findViewById(R.id.tab_first)).getCurrentTextColor() == Color.parseColor("#19A0F0")) return i;
        }
        return -1;
    }

    private boolean isChosenDot(View dot) {
        // The dot counts as chosen only when its filter equals an SRC_ATOP filter of #cccccc;
        // equality compares the filter's color and mode, not identity.
        return new PorterDuffColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.SRC_ATOP).equals(((ImageView) dot).getColorFilter());
    }

    private void swipeLeft(View view) throws InterruptedException {
        long start = SystemClock.uptimeMillis();
        // The drag runs along the vertical middle of the view.
        float y = view.getHeight() / 2f, width = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        // Eight moves 10 ms apart step 10% of the width leftward: from 0.9w at 0 ms, i=1 gives
        // 0.8w at 10 ms, i=8 gives 0.1w at 80 ms.
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, width * (0.9f - 0.1f * i), y, 0));
        }
        // Releasing at 90 ms after an 80%-width drag is far and fast enough for ViewPager to turn
        // to the next page.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 90, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
        settle();
    }

    /** The login page opened for requestCode; the user logs in and comes back. */
    private void loginAndComeBack(int requestCode) throws InterruptedException {
        // Takes the activity started for result by the last tap, which must be the login page.
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("/login", login.getData().getPath());
        // Consumes the login page from the opened-pages queue so the next nextOpened() returns the
        // page opened after login.
        nextOpened();
        // Setting host.login before delivering RESULT_OK makes the retried action see a logged-in
        // user.
        System.setProperty("host.login", "true");
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        settle();
    }

    private List<String> onloadTraces() {
        // Keeps only ActionLog messages of the page-load trace, so other traces logged by the page
        // do not change the counts.
        return ShadowLog.getLogsForTag("ActionLog").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("trace ttd_comm_odthp_onload")).collect(Collectors.toList());
    }
}
