/*
 * Initializes the AppLovin SDK with the given key, using "max" as the mediation provider and the
 * device id as the user identifier. When the asynchronous initialization finishes, it stores the
 * reported country code in GlobalStringStore and passes it to an optional callback. It then
 * schedules the rewarded, banner and interstitial setups on the main thread at staggered delays.
 * The static sdk and adIdParam are set only by init, so showMediationDebugger, getUserIdentifier
 * and every delayed setup read values that init must already have written.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.Locale;

import app.bridge.ValueCallback;
import app.data.GlobalStringStore;
import app.log.AppLog;
import app.util.DeviceInfo;

/**
 * init must run before initAdsDelayed, because the ad setups below read adIdParam.
 */
public abstract class AppLovinSdkHelper {
    /**
     * Bound to the main looper, so the delayed ad setups run on the UI thread whichever thread
     * calls initAdsDelayed.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static AppLovinSdk sdk;
    private static AdIdParam adIdParam;

    /**
     * The setups run in this fixed order: rewarded at 20 ms, banner at 30 ms and interstitial at
     * 100 ms. Each lambda reads adIdParam when it runs, not when it is posted.
     */
    public static void initAdsDelayed(Activity activity, RelativeLayout adContainer, Locale locale, boolean showRewardedMsg) {
        mainHandler.postDelayed(() -> initRewarded(activity, locale, showRewardedMsg), 20);
        mainHandler.postDelayed(() -> initBanner(activity, adContainer), 30);
        mainHandler.postDelayed(() -> initInterstitial(activity), 100);
    }

    /**
     * Runs as the SDK's initialization completion. The country code is written to the global store
     * before the callback fires, so code triggered by the callback can already read it there. A
     * null callback is skipped.
     */
    private static void onSdkInitialized(ValueCallback callback, final AppLovinSdkConfiguration configuration) {
        GlobalStringStore.setValue(configuration.getCountryCode());
        AppLog.logInfo("AppLovinSdk initializeSdk getCountryCode: " + configuration.getCountryCode());
        if (callback != null)
            callback.onValue(configuration.getCountryCode());
    }

    public static void init(final String key, Context appContext, AdIdParam adIdParam,
                            final ValueCallback valueCallback) {
        AppLog.logInfo("BigoAdSdk onInitialized...");
        AppLovinSdkHelper.adIdParam = adIdParam;
        String deviceUserId = DeviceInfo.getDeviceId();
        AppLog.logInfo("init AppLovinSdk");
        AppLovinSdkSettings settings = new AppLovinSdkSettings(appContext);
        // The instance is kept statically because showMediationDebugger and getUserIdentifier use
        // it later.
        sdk = AppLovinSdk.getInstance(key, settings, appContext);
        sdk.setMediationProvider("max");
        sdk.setUserIdentifier(deviceUserId);
        // Initialization completes asynchronously, so the country code is not yet known when init
        // returns.
        AppLovinSdk.initializeSdk(appContext, appLovinSdkConfiguration -> onSdkInitialized(valueCallback, appLovinSdkConfiguration));
    }

    public static void showMediationDebugger() {
        AppLog.logInfo("AppLovinSdk showMediationDebugger");
        sdk.showMediationDebugger();
    }

    public static String getSdkVersion() {
        return AppLovinSdk.VERSION;
    }

    private static void initInterstitial(Activity activity) {
        InterstitialAd.getInstance().init(activity, adIdParam);
    }

    private static void initBanner(Activity activity, RelativeLayout layout) {
        BannerAd.getInstance().load(activity, layout, adIdParam.getBannerAdId());
    }

    private static void initRewarded(Activity activity, Locale locale, boolean showRewardedMsg) {
        RewardedAdController.getInstance().initialize(activity, adIdParam, locale, showRewardedMsg);
    }

    public static String getUserIdentifier() {
        return sdk.getUserIdentifier();
    }
}
