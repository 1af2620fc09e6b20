package app.analytics;

import static app.analytics.AnalyticsTest.has;
import static app.analytics.AnalyticsTest.ta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import org.cocos2dx.lib.Phone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An attribution later than the 10 s limit asks JS for the restart dialog, once per install.
 * app.core is instrumented so that AppSdkInitializer's System.currentTimeMillis is the phone's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.core")
public class LateAttributionTest {

    @After
    public void tearDown() {
        System.clearProperty("adjust.network");
        System.clearProperty("adjust.delayMs");
        GameServer.stop();
    }

    @Test
    public void lateAttributionShowsTheRestartDialogOnce() throws Exception {
        System.setProperty("adjust.network", "Facebook");
        System.setProperty("adjust.delayMs", "10500");
        GameServer.start(18623);
        Phone.start();
        Phone.call("gameReady");
        Phone.waitFor(11_000);
        assertTrue(Phone.js().contains("showRebirthDialog()"));
        assertTrue(ta().contains("track restart null"));
        // The game starts again: its late attribution now submits the key instead.
        Phone.call("gameReady");
        Phone.await(() -> has(Phone.js(), "configApi('{\"protocol\":\"http\",\"domain\":\"127.0.0.1:18623\""));
        assertEquals(1, Phone.js().stream().filter("showRebirthDialog()"::equals).count());
    }
}
