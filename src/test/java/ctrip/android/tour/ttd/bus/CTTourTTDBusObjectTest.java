package ctrip.android.tour.ttd.bus;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CTTourTTDBusObjectTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void testJobShowsSuccessToast() {
        new CTTourTTDBusObject("tourttd").doDataJob(context, "tourttd/test");
        assertEquals("success", ShadowToast.getTextOfLatestToast());
    }
}
