/*
 * A singleton that loads and shows one AppLovin MAX rewarded ad and reports its lifecycle to
 * analytics and to a JS callback. initialize creates the ad for the reward unit id, attaches
 * RewardedListener and a revenue listener, and starts the first load. showAd and
 * showAdWithPlacement store the callback, clear the rewarded flag, and then either show the ready
 * ad or only start a load. RewardedListener keeps AdInfoHolder.rewardedAd current, sends tracking
 * events, retries failed loads with growing delays, and on every hide counts an impression and
 * preloads the next ad.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.analytics.AdjustTracker;
import app.analytics.CpThinkingTracker;
import app.analytics.ThinkingTracker;
import app.bridge.ValueCallback;
import app.data.TaEventParam;
import app.log.AppLog;
import app.util.AdIpuPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedAdController extends AdReportBase {
    private MaxRewardedAd rewardedAd;
    private boolean rewarded = false;
    private int retryCount;
    /**
     * Created with the looper of the thread that first calls getInstance, since the Holder builds
     * the instance then. Load retries are posted to that looper.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Each show call replaces this callback, so only the most recent caller receives the adClosed
     * result.
     */
    private ValueCallback jsCallback;
    private String rewardAdId;
    private String placement;
    private Locale locale;
    private Activity activity;
    private boolean showRewardedMsg;
    /**
     * JSON object text passed to showAd. Its keys are merged into the adShow event when the ad is
     * displayed.
     */
    private String taJsonStr;
    private AdIdParam adIdParam;

    /**
     * When ad is null, only action and verify are set. Any exception, including one thrown by the
     * callback, is logged and not rethrown, so listener methods keep running.
     */
    private void sendAdCallback(final MaxAd ad, final String action,
                                   boolean verify) {
        try {
            TaEventParam eventParam = new TaEventParam();
            eventParam.setAction(action);
            eventParam.setVerify(verify);
            if (ad != null) {
                eventParam.setAdId(ad.getAdUnitId());
                eventParam.setEcpm(ad.getRevenue());
            }
            if (jsCallback != null) {
                jsCallback.onValue(eventParam);
            }
        } catch (Exception e) {
            AppLog.logErrorMessage("call js rewardVideoClose failed: " + e);
        }
    }

    public RewardedAdController() {
    }

    /**
     * ipuTokenMap is kept for the whole life of the listener and is passed to AdjustTracker on
     * every hidden ad.
     */
    class RewardedListener implements MaxRewardedAdListener {
        private AdParam adParam;
        Map ipuTokenMap;

        /**
         * adUnitId is read here, so initialize must set it before it constructs the listener.
         * Otherwise the event parameters would carry a stale or null id.
         */
        public RewardedListener(Map ipuTokenMap) {
            adParam = new AdParam();
            adParam.setAdId(RewardedAdController.this.adUnitId);
            adParam.setAdType("RewardedVideo");
            this.ipuTokenMap = ipuTokenMap;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // Rewarded ad is ready to be shown.
            retryCount = 0;
            // A new request id on each successful load ties together the show and click events of
            // that loaded ad.
            adParam.setRequestId(AdReportBase.generateRequestId());
            adParam.setAdInfo(ad);
            AdInfoHolder.rewardedAd = ad;
            AppLog.logInfo(">>>>>> MaxRewardedAd onAdLoaded adParam: " + adParam);
            CpThinkingTracker.getSharedInstance().trackRewardVideo("ad_ready", placement);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            AdInfoHolder.rewardedAd = null;
            rewarded = false;
            // Rewarded ad failed to load
            // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
            AppLog.logInfo(">>>>>> MaxRewardedAd onAdLoadFailed " + adUnitId +
                    " , errorCode: " + error.getCode() + ", errorMsg: " + error.getMessage());
            JSONObject json = createAdEventJson(adParam);
            try {
                json.put("error_code", error.getCode());
                json.put("error_msg", error.getMessage());
                ThinkingTracker.getInstance().trackEventWithProperties("adFail", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            retryCount++;
            // Worked example: retryCount 1 waits 2 s, 2 waits 4 s, 3 waits 8 s, and 6 or more
            // waits 2^6 = 64 s. onAdLoaded resets the count to 0.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

            handler.postDelayed(() -> retryLoad(), delayMillis);
        }

        @Override
        public void onAdDisplayed(final MaxAd maxAd) {
            AppLog.logInfo(">>>>>> MaxRewardedAd onAdDisplayed: " + adInfoMap(maxAd));
            // These values come from the last showAdWithPlacement call. showAd does not change
            // them, so a showAd display reuses the previous scene and placement.
            adParam.setScene(rewardAdId);
            adParam.setActionType(placement);
            RewardedAdController.this.showRewardMsg(activity, locale, showRewardedMsg);
            CpThinkingTracker.getSharedInstance().trackRewardVideo("ad_show", placement);
            try {
                JSONObject json = createAdEventJson(adParam);
                AppLog.logInfo(">>>>>> call ta event adShow, adJson: " + json);
                // A malformed taJsonStr only skips the merge and adShow is still tracked. Keys
                // from taJsonStr overwrite ad fields with the same name.
                try {
                    String jsonstr = taJsonStr;
                    if (!TextUtils.isEmpty(jsonstr)) {
                        AppLog.logInfo(">>>>>> call ta event adShow, taJsonStr: " + jsonstr);
                        JSONObject taJson = new JSONObject(jsonstr);
                        Iterator<String> keys = taJson.keys();
                        while (keys.hasNext()) {
                            String s = keys.next();
                            json.put(s, taJson.get(s));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.logErrorMessage(">>>>>> call ta event adShow invalid taJsonStr: " + taJsonStr + " , errMsg: "+ e);
                }
                AppLog.logInfo(">>>>>> call ta event adShow, adJson after: " + json);
                ThinkingTracker.getInstance().trackEventWithProperties("adShow", json);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.logErrorMessage(">>>>>> call ta event adShow failed: " + e);
            }
        }

        @Override
        public void onAdHidden(final MaxAd ad) {
            // Cleared on hide, because the shown ad cannot be reused and a new one is loaded
            // below.
            AdInfoHolder.rewardedAd = null;
            AppLog.logInfo(">>>>>> MaxRewardedAd onAdHidden: " + adInfoMap(ad));
            // rewarded ad is hidden. Pre-load the next ad
            if (!rewarded) {
                rewarded = true;
                sendAdCallback(ad, "adClosed", false);
            }
            CpThinkingTracker.getSharedInstance().trackRewardVideo("ad_complete", placement);
            // A persisted counter, raised by one on every hidden ad, is sent together with the
            // token map. For example, a stored 4 becomes 5 and 5 is tracked.
            long ipu = AdIpuPrefs.getAdIpuValue();
            ipu++;
            AdIpuPrefs.setAdIpuValue(ipu);
            AdjustTracker.trackIpu(ipuTokenMap, ipu);
            // Preloads directly, so unlike loadAd this does not track ad_start.
            rewardedAd.loadAd();
        }

        @Override
        public void onAdClicked(final MaxAd ad) {
            AppLog.logInfo(">>>>>> MaxRewardedAd onAdClicked: " + adInfoMap(ad));
            JSONObject json = createAdEventJson(adParam);
            ThinkingTracker.getInstance().trackEventWithProperties("adClick", json);
        }

        @Override
        public void onRewardedVideoStarted(final MaxAd ad) {
            AppLog.logInfo(">>>>>> MaxRewardedAd onRewardedVideoStarted: " + adInfoMap(ad));
        }

        @Override
        public void onRewardedVideoCompleted(final MaxAd ad) {
            AppLog.logInfo(">>>>>> MaxRewardedAd onRewardedVideoCompleted: " + adInfoMap(ad));
        }

        @Override
        public void onUserRewarded(final MaxAd ad, MaxReward reward) {
            AppLog.logInfo(">>>>>> MaxRewardedAd onUserRewarded " + adInfoMap(ad) +
                    ", rewardAmount: " + reward.getAmount());
            // Whichever of this and onAdHidden comes first sends the callback. Both send the same
            // action, verified only here, as the user earned the reward.
            if (!rewarded) {
                rewarded = true;
                sendAdCallback(ad, "adClosed", true);
            }
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            AppLog.logInfo(">>>>>> MaxRewardedAd onAdDisplayFailed " + ad.getAdUnitId() +
                    " , errorCode: " + error.getCode() + ", errorMsg: " + error.getMessage());
            // Starts a new load through loadAd, which also tracks ad_start. No adClosed callback
            // is sent from here.
            loadAd();
        }

        private void retryLoad() {
            loadAd();
        }
    }

    /**
     * Stays false until initialize has created the ad.
     */
    public boolean isReady() {
        if (rewardedAd != null) {
            return rewardedAd.isReady();
        }
        return false;
    }

    public void loadAd() {
        if (rewardedAd != null) {
            rewardedAd.loadAd();
        }
        // ad_start is tracked even when initialize has not run and nothing is loaded.
        CpThinkingTracker.getSharedInstance().trackRewardVideo("ad_start", placement);
    }

    /**
     * The rewarded flag is cleared so that this show's hide or reward sends a fresh callback. When
     * no ad is ready, this only starts a load and does not show it later on its own, so the caller
     * has to call again.
     */
    public void showAd(String jsonstr, ValueCallback callback) {
        AppLog.logInfo(">>>>>> MaxRewardedAd showAd rewardAdId: " + adUnitId);
        jsCallback = callback;
        taJsonStr = jsonstr;
        CpThinkingTracker.getSharedInstance().trackRewardVideo("ad_call", placement);
        rewarded = false;
        if (!isReady()) {
            loadAd();
        } else {
            if (rewardedAd != null) {
                rewardedAd.showAd(placement);
            }
        }
    }

    /**
     * Works like showAd but also sets the scene and placement used by events. taJsonStr is left
     * unchanged, so an earlier showAd value is still merged into adShow.
     */
    public void showAdWithPlacement(String rewardId, String placementId, ValueCallback callback) {
        AppLog.logInfo(">>>>>> MaxRewardedAd showAd rewardAdId: " + adUnitId);
        jsCallback = callback;
        rewardAdId = rewardId;
        placement = placementId;
        CpThinkingTracker.getSharedInstance().trackRewardVideo("ad_call", placement);
        rewarded = false;
        if (!isReady()) {
            loadAd();
        } else {
            if (rewardedAd != null) {
                rewardedAd.showAd(placement);
            }
        }
    }

    /**
     * adIdParam must be non-null. The listener is attached before the first load, so that load's
     * result is not missed.
     */
    public void initialize(Activity act, AdIdParam adIdParam, Locale locale, boolean showRewardedMsg) {
        activity = act;
        this.adIdParam = adIdParam;
        adUnitId = adIdParam.getRewardAdId();
        this.locale = locale;
        this.showRewardedMsg = showRewardedMsg;
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, act);
        // The listener is built with the token map that it later passes to AdjustTracker on each
        // hide.
        rewardedAd.setListener(new RewardedListener(adIdParam.getIpuTokenMap()));
        // Revenue events are reported through a separate listener built from the D0 count token.
        rewardedAd.setRevenueListener(new AdRevenueListener(adIdParam.getD0CountToken()));
        loadAd();
    }

    /**
     * Holder idiom: the instance is created once, when getInstance is first called.
     */
    private static class Holder {
        private static final RewardedAdController instance = new RewardedAdController();
    }

    public static RewardedAdController getInstance() {
        return Holder.instance;
    }
}
