package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.analytics.CpThinkingTracker;
import app.analytics.ThinkingTracker;
import app.bridge.SdkBridge;
import app.data.GlobalStringStore;
import app.data.SharedState;
import app.data.TaEventParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad jobs through app.ads on a plain Activity, with the AppLovin MAX stand-in serving the ads.
 * The ad classes are process-wide singletons, so each test sets up what it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static AdIdParam ids(String rewardAdId) {
        AdIdParam ids = new AdIdParam();
        ids.setRewardAdId(rewardAdId);
        ids.setInterstitialAdId("int-unit");
        ids.setBannerAdId("banner-unit");
        ids.setD0CountToken("d0");
        return ids;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> taCalls() {
        return ThinkingTracker.getInstance().getTaInstance().calls;
    }

    private static long count(List<String> calls, String prefix) {
        return calls.stream().filter(c -> c.startsWith(prefix)).count();
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void sdkInitHandsOnTheDeviceCountry() {
        List<Object> codes = new ArrayList<>();
        AppLovinSdkHelper.init("sdk-key", activity, ids("rv-unit"), codes::add);
        idle();
        assertEquals(List.of("FR"), codes);
        assertEquals("FR", GlobalStringStore.getValue());
    }

    @Test
    public void rewardVideoLoadedOnceTheAdHasLoaded() {
        RewardedAdController.getInstance().initialize(activity, ids(""), Locale.US, false);
        idle();
        assertFalse(SdkBridge.rewardVideoLoaded());
        RewardedAdController.getInstance().initialize(activity, ids("rv-unit"), Locale.US, false);
        idle();
        assertTrue(SdkBridge.rewardVideoLoaded());
    }

    @Test
    public void rewardedShowReportsOneVerifiedCloseAndTheGamesPayload() {
        RewardedAdController rv = RewardedAdController.getInstance();
        rv.initialize(activity, ids("rv-unit"), Locale.US, false);
        idle();
        List<Object> closes = new ArrayList<>();
        rv.showAd("{\"from\":\"shop\"}", closes::add);
        idle();
        // onUserRewarded and onAdHidden both fire; only the first reports.
        assertEquals(1, closes.size());
        TaEventParam close = (TaEventParam) closes.get(0);
        assertEquals("adClosed", close.getAction());
        assertTrue(close.isVerify());
        assertEquals("rv-unit", close.getAdId());
        assertTrue(taCalls().stream().anyMatch(c -> c.startsWith("track adShow") && c.contains("\"from\":\"shop\"")));
        assertTrue("the next ad is loaded after the close", rv.isReady());
    }

    @Test
    public void interstitialShowReportsItsClose() {
        InterstitialAd.getInstance().init(activity, ids("rv-unit"));
        idle();
        List<Object> closes = new ArrayList<>();
        InterstitialAd.getInstance().show(closes::add);
        idle();
        assertEquals(1, closes.size());
        assertEquals("int-unit", ((TaEventParam) closes.get(0)).getAdId());
        assertTrue(InterstitialAd.getInstance().isReady());
    }

    @Test
    public void bannerShowsAndHides() {
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        BannerAd.getInstance().load(activity, container, "banner-unit");
        BannerAd.getInstance().show();
        idle();
        View banner = container.getChildAt(0);
        assertTrue(banner.isShown());
        assertTrue(banner.getLayoutParams().height > 0);
        BannerAd.getInstance().hide();
        assertFalse(banner.isShown());
    }

    @Test
    public void revenueReachesTaCpTaAndAdjust() {
        // Registered today: the IAA D0 event goes out too.
        SharedState.brandName = "20250101";
        SharedState.packageName = "20250101";
        List<String> cp = CpThinkingTracker.getInstance(activity, "cp", "http://127.0.0.1:9/", "test").getSdk().calls;
        long taBefore = count(taCalls(), "track adRevenue");
        long cpBefore = count(cp, "track ad_revenue");
        Adjust.adRevenues.clear();
        Adjust.events.clear();
        InterstitialAd.getInstance().init(activity, ids("rv-unit"));
        idle();
        InterstitialAd.getInstance().show(null);
        idle();
        assertEquals(1, Adjust.adRevenues.size());
        AdjustAdRevenue revenue = Adjust.adRevenues.get(0);
        assertEquals("int-unit", revenue.adRevenueUnit);
        assertTrue(revenue.revenue > 0);
        assertTrue(Adjust.events.stream().anyMatch(e -> "d0".equals(e.eventToken)));
        assertEquals(taBefore + 1, count(taCalls(), "track adRevenue"));
        assertEquals(cpBefore + 1, count(cp, "track ad_revenue"));
    }

    @Test
    public void topAdSourceIsTheHeldAdWithTheHigherCpm() {
        RewardedAdController.getInstance().initialize(activity, ids("rv-unit"), Locale.US, false);
        InterstitialAd.getInstance().init(activity, ids("rv-unit"));
        idle();
        // The stand-in pays more for rewarded than for interstitial.
        assertEquals("maxRv", AdInfoHolder.getTopAdSource());
        // A failed rewarded load empties its slot.
        RewardedAdController.getInstance().initialize(activity, ids(""), Locale.US, false);
        idle();
        assertEquals("maxInt", AdInfoHolder.getTopAdSource());
        // Equal cpm: the interstitial's weight wins.
        AdInfoHolder.rewardedAd = AdInfoHolder.interstitialAd;
        assertEquals("maxInt", AdInfoHolder.getTopAdSource());
    }

    @Test
    public void failedLoadsRetryAfterDoublingDelaysCappedAt64s() {
        RewardedAdController rv = RewardedAdController.getInstance();
        rv.initialize(activity, ids("rv-unit"), Locale.US, false);
        idle(); // a fill resets the retry count
        rv.initialize(activity, ids(""), Locale.US, false);
        idle(); // no ad unit: every load fails
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            long fails = count(taCalls(), "track adFail");
            ShadowLooper.idleMainLooper(seconds * 1000 - 1, TimeUnit.MILLISECONDS);
            assertEquals(fails, count(taCalls(), "track adFail"));
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(fails + 1, count(taCalls(), "track adFail"));
        }
    }
}
