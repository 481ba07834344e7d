package ctrip.android.tour.ttd;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Base of the page tests: opens the page as the host does (OneDayTravelHost), taps, and reads the screen and the pages opened. */
@RunWith(RobolectricTestRunner.class)
public abstract class PageTest {

    protected ActivityController<? extends Activity> controller;
    protected Activity page;

    @Before
    public void resetHost() {
        // settings and the module's static state carry over from one test to the next in one sandbox
        System.getProperties().stringPropertyNames().stream()
                .filter(k -> k.startsWith("abtest.") || k.startsWith("host.")).forEach(System::clearProperty);
        GlobalConfig.setExtras(null);
        GlobalConfig.setLastCityName("上海");
        GlobalConfig.setLastCityId("2");
    }

    @After
    public void closePage() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the page for url with AB 171225_act_nativ "B" and AB 180201_act_hwyry as given ("B" = V2), run until loaded. */
    protected Activity open(String url, String pageVersion) throws Exception {
        OneDayTravelHost.prepare();
        launch(url, pageVersion);
        settle();
        return page;
    }

    /** Starts the page as open does, after OneDayTravelHost.prepare(), without running the main looper on. */
    protected void launch(String url, String pageVersion) throws Exception {
        System.setProperty("abtest.171225_act_nativ", "B");
        if (pageVersion != null) System.setProperty("abtest.180201_act_hwyry", pageVersion);
        controller = OneDayTravelHost.launch(url);
        assertNotNull("no page opened", controller);
        page = controller.get();
    }

    /** Closes the page and opens it again, as a user comes back to it later. */
    protected void reopen(String url, String pageVersion) throws Exception {
        controller.pause().stop().destroy();
        controller = null;
        ShadowAlertDialog.reset();
        open(url, pageVersion);
    }

    protected void settle() throws InterruptedException {
        OneDayTravelHost.settle();
    }

    protected List<String> texts() {
        return OneDayTravelHost.texts(page.getWindow().getDecorView());
    }

    /** The first shown TextView whose text is text. */
    protected TextView withText(String text) {
        List<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        }
        throw new AssertionError("no view shows \"" + text + "\" in " + texts());
    }

    protected void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** Taps where text shows: the nearest view around it that takes the click. */
    protected void tapText(String text) throws InterruptedException {
        tapOn(withText(text));
    }

    protected void tapOn(View view) throws InterruptedException {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    /** Scrolls list so that row position is at its top. */
    protected void scrollTo(RecyclerView list, int position) throws InterruptedException {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        settle();
    }

    /** The row of list that shows text. */
    protected View row(RecyclerView list, String text) {
        View view = withText(text);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    /** The URL (or the class) of the next page that was opened, or null. */
    protected String nextOpened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }
}
