/*
 * Robolectric tests that drive the ad classes in app.ads on a real Activity and check results
 * through close callbacks, AdInfoHolder and the call log of the ThinkingTracker instance. Loads
 * and retries are posted to the main looper, so tests advance it with idle() or
 * ShadowLooper.idleMainLooper before asserting. The helpers build ad-unit ids where only the
 * rewarded unit varies and count logged tracker calls by prefix.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.analytics.ThinkingTracker;
import app.data.TaEventParam;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    /**
     * An empty rewardAdId is how the tests make rewarded loads fail.
     */
    private static AdIdParam ids(String rewardAdId) {
        AdIdParam ids = new AdIdParam();
        ids.setRewardAdId(rewardAdId);
        ids.setInterstitialAdId("int-unit");
        ids.setBannerAdId("banner-unit");
        ids.setD0CountToken("d0");
        return ids;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper; delayed ones, such as retries, wait for
        // idleMainLooper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> taCalls() {
        // Each entry is one logged call as text, e.g. starting with "track adFail".
        return ThinkingTracker.getInstance().getTaInstance().calls;
    }

    private static long count(List<String> calls, String prefix) {
        return calls.stream().filter(c -> c.startsWith(prefix)).count();
    }

    @Test
    public void interstitialShowReportsItsClose() {
        InterstitialAd.getInstance().init(activity, ids("rv-unit"));
        idle();
        List<Object> closes = new ArrayList<>();
        // closes::add receives the close event; the test expects one TaEventParam with the
        // interstitial unit id and a ready ad again afterwards.
        InterstitialAd.getInstance().show(closes::add);
        idle();
        assertEquals(1, closes.size());
        assertEquals("int-unit", ((TaEventParam) closes.get(0)).getAdId());
        assertTrue(InterstitialAd.getInstance().isReady());
    }

    @Test
    public void rewardedAdClosedBeforeItsRewardIsNotVerified() {
        RewardedAdController rv = RewardedAdController.getInstance();
        rv.initialize(activity, ids("rv-unit"), Locale.US, false);
        List<Object> closes = new ArrayList<>();
        // No idle() before the simulated close, so no load result is processed first.
        rv.showAd("{}", closes::add);
        // The user closes the ad early: MAX reports it hidden with no onUserRewarded.
        rv.new RewardedListener(new HashMap<>()).onAdHidden(new MaxAd("rv-unit", MaxAdFormat.REWARDED, null));
        assertEquals(1, closes.size());
        assertFalse(((TaEventParam) closes.get(0)).isVerify());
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
        // Retry delays are 2, 4, 8, 16, 32 s, then capped at 64; each step idles to 1 ms short of
        // the delay and expects no new adFail, then idles the last ms and expects exactly one.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            long fails = count(taCalls(), "track adFail");
            ShadowLooper.idleMainLooper(seconds * 1000 - 1, TimeUnit.MILLISECONDS);
            assertEquals(fails, count(taCalls(), "track adFail"));
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(fails + 1, count(taCalls(), "track adFail"));
        }
    }
}
