package ctrip.android.tour.ttd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.tour.server.LocalTourServer;
import ctrip.android.tour.ttd.bus.CTTourTTDBusObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host app's part under Robolectric, and no more. It starts the local backend, loads
 * the host's base resources, asks the bus object for the one-day-travel page with the URL of the
 * setting "url", starts the activity from the intent the bus sent, lets the main looper run until the
 * page has loaded, prints the texts on screen and the pages opened, and saves target/screen.png.
 * Run: mvn -q test -Dtest=OneDayTravelHost -Dabtest.171225_act_nativ=B [-Dabtest.180201_act_hwyry=B]
 *      [-Durl=...] [-Dhost.location=lat,lon] [-Dhost.login=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneDayTravelHost {

    public static final String DEFAULT_URL = "/activity/oneday?districtid=2&districtname=%E4%B8%8A%E6%B5%B7&isinternal=1";

    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> controller = open(System.getProperty("url", DEFAULT_URL));
        Activity page = controller == null ? null : controller.get();
        System.out.println("Texts on screen:");
        View root = page == null ? null : page.getWindow().getDecorView();
        for (String text : texts(root)) System.out.println("  " + text);
        System.out.println("Pages opened:");
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("  " + (intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString()));
        }
        if (root != null) {
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            File file = new File("target/screen.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }

    /** The host's part before a page opens: the backend replacement, and the host's base resources. */
    public static void prepare() throws Exception {
        LocalTourServer.start();
        Properties config = new Properties();
        try (InputStream in = OneDayTravelHost.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        RuntimeEnvironment.getApplication().getAssets().addAssetPath(config.getProperty("host_stub_apk"));
    }

    /** Opens the page as the host does (prepare, then launch) and runs it until loaded. */
    public static ActivityController<? extends Activity> open(String url) throws Exception {
        prepare();
        ActivityController<? extends Activity> controller = launch(url);
        settle();
        return controller;
    }

    /**
     * The bus job with the URL, then the activity of the intent it started, created and shown. Returns
     * null, with the intent left for the caller, when the bus started no activity of this module.
     */
    public static ActivityController<? extends Activity> launch(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host calls the bus from one of its own screens
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CTTourTTDBusObject("tourttd").doDataJob(host, "tourttd/skip_one_day_travel", url);
        Intent intent = shadowOf(app).peekNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper (and its clock) until the answers of the backend have arrived and nothing changes for a second. */
    public static void settle() throws InterruptedException {
        String last = null;
        long stableSince = System.currentTimeMillis(), deadline = stableSince + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            String now = requestsInFlight() + String.valueOf(shadowOf(Looper.getMainLooper()).isIdle());
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 300 && requestsInFlight() == 0) {
                return;
            }
        }
    }

    /** The backend requests still running: the stand-in sender posts each on a thread of its own. */
    private static long requestsInFlight() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("TourServerSender")).count();
    }

    /** The texts of the shown TextViews under root, in drawing order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
