/*
 * Exercises the ad calls on an attributed install. setUp starts GameServer, sets adjust.network,
 * clears the recorded JS lines, starts the app and calls gameReady, then waits until
 * SharedState.utcDate is set, which the tests take as the server's config having arrived.
 * Rewarded, interstitial and banner ads are driven through Phone.call and checked in the JS lines,
 * the TA and CP TA lists, Adjust's recorded revenues and events, and the overlay layout.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.torbero.sunny.AppActivity;

import java.util.List;

import org.cocos2dx.lib.Phone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.analytics.CpThinkingTracker;
import app.analytics.ThinkingTracker;
import app.core.ConfigManager;
import app.data.SharedState;
import app.util.PkKeyManager;
import gameserver.GameServer;

/** The game's ad calls after gameReady, on an attributed install with the game server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    @Before
    public void setUp() throws Exception {
        GameServer.start(18623);
        System.setProperty("adjust.network", "demo");
        // Cleared before start, so the counts below see only lines from this run.
        Phone.js().clear();
        Phone.start();
        Phone.call("gameReady");
        Phone.waitFor(500); // the ads load
        Phone.await(() -> SharedState.utcDate != null); // the server's config
    }

    @After
    public void tearDown() {
        System.clearProperty("adjust.network");
        GameServer.stop();
    }

    /**
     * Counts entries that contain every given fragment, so one call can be matched by several JSON
     * keys without depending on their order.
     */
    private static long count(List<String> calls, String... parts) {
        return calls.stream().filter(c -> List.of(parts).stream().allMatch(c::contains)).count();
    }

    private static List<String> ta() {
        return ThinkingTracker.getInstance().getTaInstance().calls;
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void rewardedAdClosesVerifiedOnceInBothForms() throws Exception {
        // The fr-rFR qualifier sets the locale, and its country reaches JS during setUp.
        assertTrue(Phone.js().contains("setCountryCode('FR')"));
        assertEquals(true, Phone.call("rewardVideoLoaded"));
        String verified = "\"action\":\"adClosed\",\"isVerify\":true";
        // JSON-argument form: one verified adClosed callback and one adShow track carrying the
        // from key.
        Phone.call("showRewardVideoAd('{\"from\":\"shop\"}')");
        assertEquals(1, count(Phone.js(), "rewardVideoClose('", verified));
        assertEquals(1, count(ta(), "track adShow", "\"from\":\"shop\""));
        // Two-string form: tag and reason become scene and action_type in the adShow track, and
        // the verified close count rises to 2.
        Phone.call("showRewardVideoAd(\"tag\", \"reason\")");
        assertEquals(2, count(Phone.js(), "rewardVideoClose('", verified));
        assertEquals(1, count(ta(), "track adShow", "\"action_type\":\"reason\",\"scene\":\"tag\""));
    }

    @Test
    public void interstitialShowsAndItsRevenueReachesTheTrackers() throws Exception {
        // The game registered the user on the server's date: the IAA D0 event goes out too.
        Phone.call("setUserRegDate('" + SharedState.utcDate + "')");
        List<String> cp = CpThinkingTracker.getSharedInstance().getSdk().calls;
        // Taken as a baseline, so the check below counts only the ad_revenue line from this show.
        long cpBefore = count(cp, "track ad_revenue");
        // Cleared so that index 0 is this show's revenue and the D0 search sees only new events.
        Adjust.adRevenues.clear();
        Adjust.events.clear();
        Phone.call("showInterstitialVideoAd");
        assertEquals(1, count(ta(), "track adShow", "\"ad_type\":\"interstitial\""));
        // The revenue is reported under the configured interstitial unit id, which also appears in
        // the TA adRevenue line.
        String unit = ConfigManager.getInstance().getInterstitialAdId();
        assertEquals(unit, Adjust.adRevenues.get(0).adRevenueUnit);
        assertTrue(Adjust.adRevenues.get(0).revenue > 0);
        assertEquals(1, count(ta(), "track adRevenue", unit));
        assertEquals(cpBefore + 1, count(cp, "track ad_revenue"));
        String d0 = ConfigManager.getInstance().getD0CountToken();
        assertTrue(Adjust.events.stream().anyMatch(e -> d0.equals(e.eventToken)));
    }

    @Test
    public void getKeyIsTheKeySubmittedToTheServer() throws Exception {
        // getKey returns the session key that PkKeyManager holds.
        assertEquals(PkKeyManager.instance.getSessionKey(), Phone.call("getKey"));
    }

    @Test
    public void bannerShowsAndHidesInTheOverlayLayout() throws Exception {
        // The banner is taken as the last child of the overlay; it starts hidden and must have a
        // laid-out height once shown.
        ViewGroup overlay = AppActivity.overlayLayout;
        View banner = overlay.getChildAt(overlay.getChildCount() - 1);
        assertFalse(banner.isShown());
        Phone.call("showBannerAd");
        assertTrue(banner.isShown());
        assertTrue(banner.getHeight() > 0);
        Phone.call("closeBannerAd");
        assertFalse(banner.isShown());
    }
}
