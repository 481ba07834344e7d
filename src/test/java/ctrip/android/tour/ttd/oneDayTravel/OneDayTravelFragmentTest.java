/*
 * Runs the V1 page against the local server on a phone-sized screen: each test opens a city URL,
 * scrolls the RecyclerView to an adapter position, reads the texts shown and taps them, then
 * checks the URL of the page opened with nextOpened. Adapter counts are 8 fixed rows at the top
 * followed by the rows of the product lists, so the positions below are worked out from 8. reopen
 * switches the same test to another city, and freshProcess resets the GlobalConfig values that
 * carry over between tests.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.tour.ttd.OneDayTravelHost;
import ctrip.android.tour.ttd.PageTest;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The V1 page (OneDayTravelFragment) as a user starts and uses it, against the local server, on a phone-sized screen. */
@Config(qualifiers = "w360dp-h640dp")
public class OneDayTravelFragmentTest extends PageTest {

    /**
     * City URLs by districtid; isinternal is 0 for the cities treated as abroad, as the TOKYO
     * reopen below shows.
     */
    static final String SHANGHAI = "/activity/oneday?districtid=2&districtname=%E4%B8%8A%E6%B5%B7&isinternal=1";
    static final String HANGZHOU = "/activity/oneday?districtid=14&districtname=%E6%9D%AD%E5%B7%9E&isinternal=1";
    static final String CHONGMING = "/activity/oneday?districtid=1001&districtname=%E5%B4%87%E6%98%8E&isinternal=1";
    static final String TOKYO = "/activity/oneday?districtid=228&districtname=%E4%B8%9C%E4%BA%AC&isinternal=0";
    static final String NARA = "/activity/oneday?districtid=229&districtname=%E5%A5%88%E8%89%AF&isinternal=0";
    /**
     * Prefix of the H5 day-tour list URLs that taps on cities, spots and keywords lead to.
     */
    static final String DAYTOUR = "/activity/index.html#/webapp/activity/daytour/";

    @Before
    public void freshProcess() { // the page's statics as a new process has them
        GlobalConfig.setProductCount(21);
        GlobalConfig.setDomestic(true);
        GlobalConfig.setMoreNewCount(0);
    }

    @Test
    public void secondOpeningShowsTheCachedPageUntilTheServerAnswers() throws Exception {
        open(SHANGHAI, null);
        controller.pause().stop().destroy();
        OneDayTravelHost.prepare();
        launch(HANGZHOU, null); // without running the main looper on
        // idle runs only what is due now without moving the clock, so the new title 杭州 shows over
        // 上海's cached rows 朱家角 and 外滩 until settle lets the answer replace them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts().containsAll(Arrays.asList("杭州", "朱家角", "外滩")));
        settle();
        assertTrue(texts().containsAll(Arrays.asList("杭州", "周边热门城市", "上海", "崇明", "宁波")));
        assertFalse(texts().contains("朱家角"));
    }

    @Test
    public void listsFollowTheKindOfCity() throws Exception {
        open(CHONGMING, null); // actnum 0: only the nearby list (JxNew), under a header instead of tabs
        assertEquals(8 + 20, list().getAdapter().getItemCount());
        // Position 7, the last fixed row, brings the nearby header and the first nearby rows onto
        // the screen.
        scrollTo(list(), 7);
        assertTrue(texts().containsAll(Arrays.asList("崇明周边玩乐", "东平国家森林公园", "东滩湿地公园")));
        assertFalse(texts().contains("景点门票"));
        reopen(TOKYO, null); // abroad: day tours and other fun, no tickets
        // Abroad: 8 fixed rows plus 4 and 3 rows in the two lists.
        assertEquals(8 + 4 + 3, list().getAdapter().getItemCount());
    }

    @Test
    public void cityTheServerDoesNotKnowShowsItsNameAndEmptySections() throws Exception {
        open("/activity/oneday?districtid=999&districtname=%E8%A5%BF%E5%8F%8C%E7%89%88%E7%BA%B3%E5%B7%9E&isinternal=1", null);
        // The server has no data for district 999, yet the title still shows a shortened form of
        // the URL's name.
        assertEquals("西双版...州", ((TextView) page.findViewById(R.id.oday_tv_title)).getText().toString());
        assertEquals(8 + 3, list().getAdapter().getItemCount()); // the fixed rows and three empty sections
        // Only the three section headers have text among the list's rows.
        assertEquals(Arrays.asList("精选一日游", "景点门票", "其他玩乐"), OneDayTravelHost.texts(list()));
    }

    @Test
    public void adBannerShowsAndItsTapIsLogged() throws Exception {
        open(SHANGHAI, null);
        View banner = page.findViewById(R.id.cttourTicketAdWebView);
        assertTrue(banner.isShown() && ((ViewGroup) banner).getChildCount() == 1); // the ad view
        tap(banner);
        // The tap is logged under the ActionLog tag with the code act_daytour_ad.
        assertTrue(ShadowLog.getLogsForTag("ActionLog").stream().anyMatch(l -> l.msg.equals("code act_daytour_ad")));
    }

    @Test
    public void scenicSpotGridShowsRanksAndOpensSpotsAndTheCitysDayTours() throws Exception {
        open(SHANGHAI, null);
        List<String> texts = texts();
        // Eleven texts from TOP1 on: each of the first three spots shows a rank label, its name
        // and a number, and the fourth shows no rank label.
        assertEquals(Arrays.asList("TOP1", "朱家角", "18", "TOP2", "外滩", "15", "TOP3", "东方明珠", "12", "迪士尼乐园", "11"),
                texts.subList(texts.indexOf("TOP1"), texts.indexOf("TOP1") + 11));
        tapText("外滩");
        assertEquals("/you/sight/75596.html?isHideNavBar=YES", nextOpened());
        tapText("上海全部一日游");
        assertEquals(DAYTOUR + "dt-上海-2?titlename=上海&from_native_page=1&isHideNavBar=YES", nextOpened());
        reopen(HANGZHOU, null); // 12 products (20 or fewer): no grid, though the server sends spots
        assertFalse(texts().contains("西湖"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void scrollingWhileTheSpotGridAloneFillsTheScreenKeepsThePage() throws Exception {
        open(SHANGHAI, null);
        list().scrollBy(0, 170); // the banner is gone and the grid is taller than the screen
        settle();
        // The list then holds a single child, the grid, and its last spot still shows.
        assertEquals(1, list().getChildCount());
        assertTrue(texts().contains("迪士尼乐园"));
    }

    @Test
    public void hotCitiesShowTheFirstEightOfTheType4GroupAndOpenTheirLists() throws Exception {
        open(SHANGHAI, null);
        scrollTo(list(), 2);
        List<String> texts = texts();
        // The ten texts from the heading are the heading, eight cities and 当地玩法 from the next row.
        assertEquals(Arrays.asList("周边热门城市", "杭州", "崇明", "苏州", "南京", "无锡", "宁波", "嘉兴", "绍兴", "当地玩法"),
                texts.subList(texts.indexOf("周边热门城市"), texts.indexOf("周边热门城市") + 10));
        tapText("崇明");
        // A hot city opens its day-tour list with its name and districtid in the path.
        assertEquals(DAYTOUR + "dt-崇明-1001?titlename=崇明&from_native_page=1&isHideNavBar=YES", nextOpened());
    }

    @Test
    public void cityWithoutDayToursShowsTheNoticeAndRecommendedCities() throws Exception {
        open(CHONGMING, null);
        assertEquals("崇明", ((TextView) page.findViewById(R.id.oday_tv_title)).getText().toString());
        List<String> texts = texts();
        assertEquals(Arrays.asList("该城市暂无一日游，切换到以下城市试试:", "上海", "杭州"), texts.subList(0, 3));
        tapText("杭州");
        assertEquals(DAYTOUR + "dt-杭州-14?titlename=杭州&from_native_page=1&isHideNavBar=YES", nextOpened());
        reopen(NARA, null); // nothing to recommend either
        // withText throws when no shown view has the text, so this call is the assertion: the
        // notice without recommendations.
        withText("该城市暂无一日游，切换到其他城市看看");
    }

    @Test
    public void gameplayEntranceAndCarRentalShowTheirTextsAndOpenTheirPages() throws Exception {
        open(SHANGHAI, null);
        scrollTo(list(), 4);
        withText("上海+苏州+乌镇三日游");
        tapText("上海+杭州三日游");
        assertEquals("/destination/play/index.html#Play/2.html?isHideNavBar=YES&target=activity&from_native_page=1&isHideNavBar=YES", nextOpened());
        withText("司导服务 随心出行");
        tapText("上海包车游");
        assertEquals(DAYTOUR + "dt-上海-2?titlename=上海&qsids=213&from_native_page=1&isHideNavBar=YES", nextOpened());
        reopen(HANGZHOU, null); // a car rental entrance but no gameplay (type 1) entrance
        scrollTo(list(), 3);
        assertTrue(texts().containsAll(Arrays.asList("杭州包车游", "接送机 包车")));
        // The gameplay entrance is in the layout but not shown for 杭州.
        assertFalse(page.findViewById(R.id.gameplay_entrance_root).isShown());
    }

    @Test
    public void seasonCardsOpenTheKeywordSearchWithTheTextEncoded() throws Exception {
        open(SHANGHAI, null);
        scrollTo(list(), 5);
        withText("春日限定");
        tapText("赏花踏青");
        // The keyword reaches the search URL percent-encoded, as keyword and as _keyword, with
        // gsscid 2, the districtid of 上海.
        assertEquals(DAYTOUR + "k-keyword-0?keyword=%E8%B5%8F%E8%8A%B1%E8%B8%8F%E9%9D%92&_keyword=%E4%B8%8A%E6%B5%B7%E8%B5%8F%E8%8A%B1%E8%B8%8F%E9%9D%92"
                + "&gsscid=2&from_native_page=1&isHideNavBar=YES", nextOpened());
        tapText("灯影桨声");
        assertEquals(DAYTOUR + "k-keyword-0?keyword=%E5%8F%A4%E9%95%87%E5%A4%9C%E6%B8%B8&_keyword=%E4%B8%8A%E6%B5%B7%E5%8F%A4%E9%95%87%E5%A4%9C%E6%B8%B8"
                + "&gsscid=2&from_native_page=1&isHideNavBar=YES", nextOpened());
    }

    @Test
    public void productRowsShowTheirFactsAndOpenTheirDetails() throws Exception {
        open(SHANGHAI, null);
        // Each list is capped below what the server sends: 20 rows for 22 day tours and 10 each
        // for 11 tickets and 11 others.
        assertEquals(8 + 20 + 10 + 10, list().getAdapter().getItemCount()); // 22, 11 and 11 sent
        scrollTo(list(), 8);
        List<String> texts = texts();
        // A product row's texts in order: label, name, subtitle, review count, discount, bookable
        // today, score, monthly sales and price.
        assertEquals(Arrays.asList("热销", "朱家角古镇一日游", "水乡古镇 船游漕港河", "126条点评", "立减10元", "可订今日", "4.5分", "月销:40份", "¥168起"),
                texts.subList(texts.indexOf("热销"), texts.indexOf("热销") + 9));
        tapText("周庄一日游");
        assertEquals("/activity/index.html#/webapp/activity/dest/t20002.html?id=20002&source=0&action=recommend&target=activity&from=index"
                + "&ctm_ref=act_hp_sp_dl_1&from_native_page=1&isHideNavBar=YES", nextOpened());
        // Position 28 is the first ticket row, since positions 8 to 27 hold the day-tour list's 20
        // rows; products differ in the detail page they open, H5 above and a _crn_config page
        // here.
        scrollTo(list(), 28);
        tapText("东方明珠广播电视塔");
        assertEquals("/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=detail&id=20024", nextOpened());
        // Position 38 starts the third list, after the ten ticket rows at 28 to 37.
        scrollTo(list(), 38);
        tapText("黄浦江游船夜游");
        assertTrue(nextOpened().startsWith("/activity/index.html#/webapp/activity/dest/t20034.html?id=20034&source=0"));
    }

    @Test
    public void fullListsEndWithViewAll() throws Exception {
        open(SHANGHAI, null);
        // Each list's last row carries its view-all button: 27 is the 20th day-tour row (8 + 20 -
        // 1), 37 the 10th ticket row and 47 the 10th other row.
        scrollTo(list(), 27);
        tapText("查看上海全部一日游");
        assertEquals(DAYTOUR + "dt-上海-2?titlename=上海&from_native_page=1&isHideNavBar=YES", nextOpened());
        scrollTo(list(), 37);
        tapText("查看上海全部景点门票");
        assertEquals("/activity/index.html#/webapp/activity/dest/dt-上海-2?titlename=上海&target=activity&pshowcates=118&from_native_page=1&isHideNavBar=YES", nextOpened());
        scrollTo(list(), 47);
        tapText("查看上海全部玩乐");
        assertEquals("/activity/index.html#/webapp/activity/dest/dt-上海-2?titlename=上海&target=activity&from_native_page=1&isHideNavBar=YES", nextOpened());
        reopen(CHONGMING, null); // the nearby list of a city without day tours: the country's list
        scrollTo(list(), 27);
        tapText("查看崇明周边全部玩乐");
        assertEquals(DAYTOUR + "dt-中国-110000?titlename=中国&from_native_page=1&isHideNavBar=YES", nextOpened());
        reopen(HANGZHOU, null); // short lists (3, 2 and 2): their ends have no button
        // With lists of 3, 2 and 2 rows at positions 8 to 10, 11 to 12 and 13 to 14, their ends
        // are 8 + 2, 8 + 4 and 8 + 6.
        for (int end : new int[] {8 + 2, 8 + 4, 8 + 6}) {
            scrollTo(list(), end);
            assertFalse(texts().stream().anyMatch(t -> t.startsWith("查看")));
        }
    }

    @Test
    public void tabsScrollToTheirSectionsAndFollowTheScrolling() throws Exception {
        open(SHANGHAI, null);
        View bar = page.findViewById(R.id.oday_ll_tab_container);
        TextView tickets = page.findViewById(R.id.oday_tv_tab2), others = page.findViewById(R.id.oday_tv_tab3);
        scrollTo(list(), 6);
        assertFalse(bar.isShown()); // the in-list tabs are still below the title bar
        tapText("景点门票"); // in the list
        assertTrue(bar.isShown());
        // The tap scrolls so that the row 上海迪士尼乐园门票 sits just under the pinned tab bar, and that
        // tab takes the selected color.
        assertEquals(bar.getBottom(), row(list(), "上海迪士尼乐园门票").getTop());
        assertEquals(0xFF19A0F0, tickets.getCurrentTextColor());
        tap(others);
        assertEquals(bar.getBottom(), row(list(), "黄浦江游船夜游").getTop());
        assertEquals(0xFF19A0F0, others.getCurrentTextColor());
        // Scrolling back 600 px lands in the ticket section again, and the selected tab follows
        // the scroll back to tickets.
        list().scrollBy(0, -600);
        settle();
        assertEquals(0xFF19A0F0, tickets.getCurrentTextColor());
        scrollTo(list(), 0);
        // At the top the in-list tabs are back on screen and the pinned bar hides.
        assertFalse(bar.isShown());
        reopen(TOKYO, null); // abroad: no ticket tab
        scrollTo(list(), 7);
        assertEquals(0, withText("景点门票").getWidth()); // in the list
        assertEquals(0, page.findViewById(R.id.oday_tv_tab2).getWidth());
        assertFalse(texts().contains("东京塔观景台"));
        // The others tab still jumps to its section, bringing 东京塔观景台 on screen.
        tap(page.findViewById(R.id.oday_tv_tab3));
        assertTrue(texts().contains("东京塔观景台"));
    }

    @Test
    public void titleBarOpensItsPagesAndFadesAsTheListScrolls() throws Exception {
        open(SHANGHAI, null);
        // tapOn climbs from the title text to the nearest parent with a click listener.
        tapOn(page.findViewById(R.id.oday_tv_title));
        assertEquals("/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES", nextOpened());
        tapText("搜索");
        assertEquals("/rn_ttd_act/_crn_config?CRNModuleName=rn_ttd_act&CRNType=1&initialPage=search&districtid=2&districtname=上海", nextOpened());
        tap(page.findViewById(R.id.oday_rl_history));
        assertEquals("/rn_history/_crn_config?CRNModuleName=CtripApp&CRNType=1&tagid=PIAOACTIVITY", nextOpened());
        tapText("更多");
        // 更多 opens a list dialog whose items 0 and 1 open the two pages checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("/you/gsasks/play/myasks.html?navBarStyle=gray&isHideNavBar=YES", nextOpened());
        tapText("更多");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("/myctrip/index.html#/webapp/myctrip/orders/localunionorderlist?isHideNavBar=YES", nextOpened());

        View title = page.findViewById(R.id.oday_rl_title);
        TextView back = page.findViewById(R.id.oday_iv_left);
        // Before any scroll the title bar uses the gradient resource and the back arrow text is
        // white.
        assertEquals(R.drawable.oday_bg_title_gradient, shadowOf(title.getBackground()).getCreatedFromResId());
        assertEquals(0xFFFFFFFF, back.getCurrentTextColor());
        // Two 40 px steps: the second reads a higher background alpha than the first, so the title
        // bar fades in as the list scrolls.
        list().scrollBy(0, 40);
        settle();
        int alpha = ((ColorDrawable) title.getBackground()).getAlpha();
        list().scrollBy(0, 40);
        settle();
        assertTrue(alpha + " < " + ((ColorDrawable) title.getBackground()).getAlpha(), alpha < ((ColorDrawable) title.getBackground()).getAlpha());
        // After 380 px in all, the background is opaque white and the back arrow turns black.
        list().scrollBy(0, 300);
        settle();
        assertEquals(0xFFFFFFFF, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(0xFF000000, back.getCurrentTextColor());

        // The back arrow finishes the activity.
        tapText("←");
        assertTrue(page.isFinishing());
    }

    @Test
    public void couponAndFavoritesAskForLoginFirst() throws Exception {
        open(SHANGHAI, null);
        tap(page.findViewById(R.id.oday_iv_title_down));
        // Logged out, each tap starts login for a result, coupons and favorites each with their
        // own request code.
        assertEquals(33434, shadowOf(page).getNextStartedActivityForResult().requestCode);
        tap(page.findViewById(R.id.oday_rl_fav));
        assertEquals(24431, shadowOf(page).getNextStartedActivityForResult().requestCode);
        // Logged in, the same taps open the coupon and favorites pages directly.
        System.setProperty("host.login", "true");
        tap(page.findViewById(R.id.oday_iv_title_down));
        assertEquals("/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=mycoupon&name=上海&id=2", nextOpened());
        tap(page.findViewById(R.id.oday_rl_fav));
        assertEquals("/favorite/index.html#favorite/index.html?tagid=ACTIVITY&isHideNavBar=YES", nextOpened());
    }

    /**
     * The V1 page's list, looked up anew each time, since reopen replaces the page.
     */
    private RecyclerView list() {
        return page.findViewById(R.id.oday_rv_oday_recyclerView);
    }
}
