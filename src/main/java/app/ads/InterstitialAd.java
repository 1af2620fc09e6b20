/*
 * Manages one interstitial ad unit through AppLovin MAX. init builds the ad, attaches the event
 * and revenue listeners and starts the first load; show either displays a ready ad or asks for
 * another load. The listener handles the rest: a failed load retries after growing delays, and a
 * closed ad notifies the stored callback, bumps a persisted ipu counter and loads the next ad.
 * init must run before loadAd, which dereferences the ad object without a check.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.data.TaEventParam;

import app.util.AdIpuPrefs;

import app.analytics.AdjustTracker;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.CpThinkingTracker;
import app.analytics.ThinkingTracker;
import app.bridge.ValueCallback;
import app.log.AppLog;

public class InterstitialAd
        extends AdReportBase {
    /**
     * Bound to the looper of the thread that constructs the singleton, which is the first caller
     * of getInstance; load retries run on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Replaced on every call to show; only the latest callback receives the close event.
     */
    private ValueCallback callback;
    private MaxInterstitialAd interstitialAd;
    private boolean adDisplayed = false;
    /**
     * Counts consecutive failed loads; onAdLoaded resets it to 0, and it sets the size of the
     * retry delay.
     */
    private int retryCount;
    private AdIdParam adIdParam;

    public static InterstitialAd getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Activity activity, AdIdParam adIdParam) {
        this.adIdParam = adIdParam;
        this.adUnitId = adIdParam.getInterstitialAdId();
        // adUnitId is assigned on the line above before the listener is created, because
        // InterstitialListener copies it into its AdParam in its constructor.
        this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        this.interstitialAd.setListener(new InterstitialListener(adIdParam.getIpuTokenMap()));
        this.interstitialAd.setRevenueListener(new AdRevenueListener(adIdParam.getD0CountToken()));
        this.loadAd();
    }

    public void show(ValueCallback callback) {
        this.callback = callback;
        AppLog.logInfo(">>>>>> showAd interstitialAd: " + this.adUnitId);
        CpThinkingTracker.getSharedInstance().trackInterstitial("ad_call");
        
        // When no ad is ready, the callback is stored but not called now; it fires only after a
        // later ad is shown and hidden.
        if (this.interstitialAd != null && this.interstitialAd.isReady()) {
            this.interstitialAd.showAd();
        } else {
            loadAd();
        }
    }

    public boolean isReady() {
        return this.interstitialAd != null && this.interstitialAd.isReady();
    }

    public void loadAd() {
        this.interstitialAd.loadAd();
        CpThinkingTracker.getSharedInstance().trackInterstitial("ad_start");
    }

    /**
     * The holder class defers creating the singleton until getInstance is first called; JVM class
     * initialization creates it once, even with concurrent callers.
     */
    private static abstract class InstanceHolder {

        private static final InterstitialAd instance = new InterstitialAd();

        private static InterstitialAd getInstance() {
            return instance;
        }
    }

    class InterstitialListener
            implements MaxAdListener {

        Map ipuTokenMap;
        private AdParam adParam = new AdParam();

        public InterstitialListener(Map ipuTokenMap) {
            this.adParam.setAdId(adUnitId);
            this.adParam.setAdType("interstitial");
            this.ipuTokenMap = ipuTokenMap;
        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            AppLog.logInfo(">>>>>> MaxInterstitialAd onAdLoaded: " + adInfoMap(maxAd));
            retryCount = 0;
            adParam.setRequestId(generateRequestId());
            adParam.setAdInfo(maxAd);
            AdInfoHolder.interstitialAd = maxAd;
            CpThinkingTracker.getSharedInstance().trackInterstitial("ad_ready");
        }

        private void retryLoad() {
            loadAd();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            AdInfoHolder.interstitialAd = null;
            adDisplayed = false;
            AppLog.logInfo(">>>>>> MaxInterstitialAd onAdLoadFailed " + adUnitId + " , errorCode: " + error.getCode() + ", errorMsg: " + error.getMessage());
            JSONObject adFailEventJson = AdReportBase.createAdEventJson(adParam);
            try {
                adFailEventJson.put("error_code", error.getCode());
                adFailEventJson.put("error_msg", error.getMessage());
                ThinkingTracker.getInstance().trackEventWithProperties("adFail", adFailEventJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Incremented before the delay is computed, so the first failure waits 2^1 = 2000 ms,
            // the third waits 8000 ms, and the seventh and later wait 64000 ms each.
            retryCount++;
            // Exponential backoff, capped at 2^6 = 64 seconds
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
            handler.postDelayed(() -> retryLoad(), delayMillis);
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            AppLog.logInfo(">>>>>> MaxInterstitialAd onAdDisplayed: " + adInfoMap(maxAd));
            JSONObject showEventJson = AdReportBase.createAdEventJson(adParam);
            ThinkingTracker.getInstance().trackEventWithProperties("adShow", showEventJson);
            CpThinkingTracker.getSharedInstance().trackInterstitial("ad_show");
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            AppLog.logInfo(">>>>>> MaxInterstitialAd onAdClicked: " + adInfoMap(maxAd));
            JSONObject clickEventJson = AdReportBase.createAdEventJson(adParam);
            ThinkingTracker.getInstance().trackEventWithProperties("adClick", clickEventJson);
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            // Clears the shared MaxAd reference so readers of AdInfoHolder see no current
            // interstitial until the next load.
            AdInfoHolder.interstitialAd = null;
            AppLog.logInfo(">>>>>> MaxInterstitialAd onAdHidden: " + adInfoMap(maxAd));
            adDisplayed = true;
            sendCloseEvent(maxAd, "adClosed", true);

            // Read-increment-write of the persisted counter: a stored 4 becomes 5, and 5 is passed
            // with the token map to AdjustTracker.trackIpu.
            long adIpuValue = AdIpuPrefs.getAdIpuValue();
            adIpuValue++;
            AdIpuPrefs.setAdIpuValue(adIpuValue);
            AdjustTracker.trackIpu(ipuTokenMap, adIpuValue);
            // Reloads so that a later show finds a ready ad; sendCloseEvent catches its own
            // exceptions, so this line is reached even if the callback throws.
            loadAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
            adDisplayed = false;
            AppLog.logInfo(">>>>>> MaxInterstitialAd onAdDisplayFailed " + maxAd.getAdUnitId() + " , errorCode: " + error.getCode() + ", errorMsg: " + error.getMessage());
            // A failed display does not call the callback; it only requests a fresh load.
            loadAd();
        }
    }

    /**
     * Builds the close payload, taking adId and ecpm from the MaxAd when it is non-null and
     * leaving them unset otherwise; any exception, including one thrown by the callback, is logged
     * and swallowed.
     */
    private void sendCloseEvent(MaxAd maxAd, String action, boolean verify) {
        try {
            TaEventParam eventParam = new TaEventParam();
            eventParam.setAction(action);
            eventParam.setVerify(verify);
            if (maxAd != null) {
                eventParam.setAdId(maxAd.getAdUnitId());
                eventParam.setEcpm(maxAd.getRevenue());
            }
            if (this.callback != null) {
                this.callback.onValue(eventParam);
            }
        } catch (Exception e) {
            AppLog.logErrorMessage("call js rewardVideoClose failed: " + e);
        }
    }
}
