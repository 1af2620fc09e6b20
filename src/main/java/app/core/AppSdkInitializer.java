package app.core;

import app.ads.AdIdParam;
import app.ads.AdInfoHolder;
import app.ads.AppLovinSdkHelper;
import app.ads.InterstitialAd;
import app.ads.RewardedAdController;
import app.analytics.AdjustStatusData;
import app.analytics.AdjustTracker;
import app.analytics.CpThinkingTracker;
import app.analytics.ThinkingTracker;
import app.bridge.AppBootstrap;
import app.bridge.SdkBridge;
import app.bridge.ValueCallback;
import app.data.AppConfigHolder;
import app.data.GameConfigData;
import app.data.SharedState;
import app.data.TaEventParam;
import app.log.AppLog;
import app.log.SpUtils;
import app.util.CommonParams;
import app.util.DeviceInfo;
import app.util.JsonUtil;
import app.util.MultiLanguageUtil;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torbero.et.AppConfigData;
import com.torbero.et.AppStartEvent;
import com.torbero.sunny.App;
import com.torbero.sunny.AppActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Initializes the TA, Adjust and AppLovin SDKs and forwards attribution,
 * ad and server state to the Cocos JS layer.
 */
public abstract class AppSdkInitializer {

    /**
     * One shared Runnable instance, so removeCallbacks in scheduleKeyUpload can cancel the upload
     * that is already pending.
     */
    private static Runnable keyUploadTask = AppSdkInitializer::uploadKeySubmit;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the Adjust callback. The delayed retryConfigIfPending then skips its config push if
     * the callback has already run.
     */
    private static boolean attrCallbackDone = false;
    /**
     * Makes AppBootstrap.submitKey run once, whichever comes first: the stored attribution flag, a
     * real attribution or a game attribution.
     */
    private static boolean keySubmitDone = false;
    /**
     * Lets only the first config event through onAppConfigReceived to push config and start up.
     */
    private static boolean keySubmitCallbackDone = false;

    // -------------------------------------------------------------------------
    // SDK initialization
    // -------------------------------------------------------------------------

    public static void initSdks(AppActivity activity) {
        // initTaSdk comes first because it stores the advertising id in AppConfigHolder.gaid, which
        // the Adjust callback and getEnterMainSceneDelayMillis compare against test device ids. It
        // also reads AppConfigHolder.loadConfig() before initAdjust calls saveConfig.
        initTaSdk(activity);
        initAdjust(activity);
        initAppLovin(activity);
    }

    private static void initTaSdk(AppActivity activity) {
        AppLog.logInfo(">>>>>> initTaSdk ");
        // Empty string when the advertising id cannot be read. getAdvertisingIdInfo blocks and
        // throws if called on the main thread; any exception here is caught and gives "".
        AppConfigHolder.gaid = fetchAdvertisingId(activity);
        AppLog.logTaggedInfo("AppExt", "user gaid: " + AppConfigHolder.gaid);

        String channel = SdkBridge.getChannelName();
        AppConfigData config = AppConfigHolder.loadConfig();

        String taAppId = ConfigManager.getInstance().getTaAppId();
        String taServerUrl = ConfigManager.getInstance().getTaServerUrl();

        // Values from the stored config replace the ConfigManager defaults only when they are
        // non-empty.
        if (config != null) {
            if (!TextUtils.isEmpty(config.getTaAppId())) {
                taAppId = config.getTaAppId();
            }
            if (!TextUtils.isEmpty(config.getTaServerUrl())) {
                taServerUrl = config.getTaServerUrl();
            }
        }

        AppLog.logInfo("ta sdk appId: " + taAppId + " url = " + taServerUrl);
        // TA starts only when both app id and server URL are non-empty.
        if (!TextUtils.isEmpty(taAppId) && !TextUtils.isEmpty(taServerUrl)) {
            ThinkingTracker.initialize(
                    App.application,
                    taAppId,
                    taServerUrl,
                    channel,
                    AppBuildConfig.isTestMode());
        } else {
            AppLog.logErrorMessage("ta not enabled, check config...");
        }

        String cpTaAppId = ConfigManager.getInstance().getCpTaAppId();
        String cpTaServerUrl = ConfigManager.getInstance().getCpTaServerUrl();
        // The CP tracker takes its values only from ConfigManager, with no override from the
        // stored config.
        if (!TextUtils.isEmpty(cpTaAppId) && !TextUtils.isEmpty(cpTaServerUrl)) {
            CpThinkingTracker.getInstance(
                    App.application, cpTaAppId, cpTaServerUrl, channel);
        } else {
            AppLog.logErrorMessage("cp ta not enabled, cpTaUrl not config...");
        }

        AppLog.logInfo(">>>>>> initTaSdk end");
    }

    private static String fetchAdvertisingId(AppActivity activity) {
        AdvertisingIdClient.Info gaidInfo = null;
        try {
            gaidInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
        } catch (Exception e) {
            AppLog.logError("AppExt", "get gaid fail: " + e);
        }
        if (gaidInfo != null) {
            String id = gaidInfo.getId();
            AppLog.logTaggedInfo("AppExt", "get gaid: " + id);
            return id;
        }
        return "";
    }

    // -------------------------------------------------------------------------
    // GameInfo for JS config
    // -------------------------------------------------------------------------

    public static void initGameInfo() {
        GameConfigData gameConfigData = new GameConfigData();
        gameConfigData.setNetType(AppBuildConfig.isTestMode() ? "1" : "0");
        gameConfigData.setAppType(AppBuildConfig.getPlatformCode());
        gameConfigData.setPackageName(AppBuildConfig.getPackageName());
        gameConfigData.setDeviceId(DeviceInfo.getDeviceId());

        CommonParams.fillParams(gameConfigData);

        AppLog.logInfo("initGameInfo: " + CommonParams.getParams());
    }

    // -------------------------------------------------------------------------
    // Adjust init
    // -------------------------------------------------------------------------

    private static void initAdjust(AppActivity activity) {
        AppLog.logInfo(">>>>>> call initAdjust app instance: " + App.application);
        long executeStart = System.currentTimeMillis();

        AppConfigData appConfig = new AppConfigData();
        appConfig.setProtocol("https");
        appConfig.setDomain(ConfigManager.getInstance().getDomain());
        appConfig.setGmProtocol("https");
        appConfig.setGmDomain(ConfigManager.getInstance().getDomain());
        AppConfigHolder.saveConfig(appConfig);

        ValueCallback<AdjustStatusData> adjustInitCallback = adjustStatusData ->
                adjustInitCallback(executeStart, activity, appConfig, adjustStatusData);

        // Read before AdjustTracker.init, because the init callback clears this flag.
        boolean isFirst = isFirstStart();
        AppLog.logInfo(">>>>>> call initAdjust init isFirstStart: " + isFirst);

        AdjustTracker.init(App.application,
                ConfigManager.getInstance().getAdjustAppId(),
                adjustInitCallback,
                AppBuildConfig.isDevBuild(),
                AppBuildConfig.isTestMode());

        AdjustTracker.registerLifecycle();

        // A stored flag of "1" (always the case in debug builds) submits the key right away,
        // without waiting for attribution.
        if ("1".equals(getAttrUserFlag())) {
            if (!keySubmitDone) {
                AppLog.logTaggedInfo("AppExt",
                        "keySubmit first call when not first enter or attr timeout");
                AppBootstrap.submitKey();
                keySubmitDone = true;
            }
        } else {
            // On first start the config push waits the full delay (10,000 ms, or 1,000 ms on test
            // devices). Later starts wait 1 ms. In both cases the push happens only if the Adjust
            // callback has not arrived yet.
            long delay = getEnterMainSceneDelayMillis();
            if (!isFirst) {
                delay = 1L;
            }
            AppLog.logInfo("initAdjust postDelayed time: " + delay + " ms");
            mainHandler.postDelayed(() -> retryConfigIfPending(activity, appConfig), delay);
        }

        AppLog.logInfo(">>>>>> call initAdjust end");
    }

    private static void adjustInitCallback(long executeStart,
            AppActivity activity,
            AppConfigData appConfig,
            AdjustStatusData adjustStatusData) {
        // Cleared on every attribution result, attributed or not.
        clearFirstStartFlag();
        AppLog.logInfo("adjustInitCallback attrData: " + adjustStatusData);

        // In test mode, a device whose advertising id is in the test list is forced to be
        // attributed, with network "demo".
        if (AppBuildConfig.isTestMode()) {
            List<String> devIds = AppBuildConfig.getWhiteList();
            if (devIds.size() > 0 && devIds.contains(AppConfigHolder.gaid)) {
                adjustStatusData.setAttrUser(true);
                SharedState.attrNetwork = "demo";
                adjustStatusData.setNetwork("demo");
                AppLog.logInfo("adjustInitCallback attrData test data: " + adjustStatusData);
            }
        }

        // A result that is not attributed keeps the stored flag, so a game user stays one.
        String attrUserVal = adjustStatusData.isAttrUser() ? "1" : getAttrUserFlag();
        // Stored as "1"/"0" together with the network. getAttrUserFlag and fetchServerTime read
        // this value on later calls and launches.
        SpUtils.getDefault().putStringAsync("adjust_attr_user", attrUserVal);
        SpUtils.getDefault().putStringAsync("_sp_attr_network",
                adjustStatusData.getNetwork());

        long now = System.currentTimeMillis();
        // Milliseconds from the start of initAdjust to this callback. For example, a callback at
        // 12,000 ms against a 10,000 ms limit counts as late.
        long timeCost = now - executeStart;
        AppLog.logInfo("adjustInitCallback timeCost: " + timeCost + " ms");
        attrCallbackDone = true;

        if (adjustStatusData.isAttrUser()) {
            ThinkingTracker.getInstance().trackAttribution(adjustStatusData,
                    "real");
            boolean attrRenew = SpUtils.getDefault().getBoolean(
                    "adjust_attr_renew", false);
            // A late attributed result restarts the game at most once, because adjust_attr_renew
            // stays true after that. Debug builds ignore the timeout.
            if (timeCost >= getEnterMainSceneDelayMillis() && !attrRenew) {
                if (!AppBuildConfig.isDebug()) {
                    AppLog.logInfo("adjustInitCallback timeout, restart");
                    SpUtils.getDefault().putBooleanAsync("adjust_attr_renew", true);
                    ThinkingTracker.getInstance().trackRestart();
                    activity.runOnGLThread(AppSdkInitializer::showRebirthDialog);
                    // Returns before the key submit. The restart dialog takes over.
                    return;
                }
                AppLog.logInfo("current mode ignore timeout");
            }
            if (!keySubmitDone) {
                AppLog.logTaggedInfo("AppExt", "keySubmit first call by real attr");
                AppBootstrap.submitKey();
                keySubmitDone = true;
            }
        } else if ("1".equals(getAttrUserFlag())) {
            adjustStatusData.setAttrUser(true);
            ThinkingTracker.getInstance().trackAttribution(adjustStatusData,
                    "game");
            if (!keySubmitDone) {
                AppLog.logTaggedInfo("AppExt", "keySubmit first call by game attr");
                AppBootstrap.submitKey();
                keySubmitDone = true;
            }
        } else {
            ThinkingTracker.getInstance().trackAttribution(adjustStatusData,
                    "organic");
            // Organic users get the config pushed to JS and no key submit.
            startConfigThread(activity, appConfig);
        }
    }

    private static void showRebirthDialog() {
        SdkBridge.evalString("showRebirthDialog()");
    }

    private static void retryConfigIfPending(AppActivity activity, AppConfigData appConfig) {
        if (!attrCallbackDone) {
            startConfigThread(activity, appConfig);
        }
    }

    /**
     * The base value is always 10,000 ms. It drops to 1,000 ms only in test mode on a listed test
     * device.
     */
    private static long getEnterMainSceneDelayMillis() {
        long timeoutMillis = 10_000L;
        AppLog.logInfo("enterMainSceneDelayMillis from server: " + timeoutMillis);

        if (AppBuildConfig.isTestMode()) {
            List<String> devIds = AppBuildConfig.getWhiteList();
            if (devIds != null && devIds.size() > 0 && devIds.contains(AppConfigHolder.gaid)) {
                timeoutMillis = 1000L;
                AppLog.logInfo("enterMainSceneDelayMillis debug: " + timeoutMillis);
            }
        }

        // 确保延迟值大于 0
        if (timeoutMillis <= 0) {
            timeoutMillis = 10_000L;
        }

        AppLog.logInfo("enterMainSceneDelayMillis last value: " + timeoutMillis);
        return timeoutMillis;
    }

    // -------------------------------------------------------------------------
    // Other SDKs
    // -------------------------------------------------------------------------

    public static void initOtherSdks(AppActivity activity) {
        AppLog.logInfo(">>>>>> initOtherSDKExt");
        String attrUserFlag = getAttrUserFlag();

        // SharedState.ignoreAttrSource equal to "1" (any case) always passes "0" to JS, before the
        // device checks.
        if (!TextUtils.isEmpty(SharedState.ignoreAttrSource)
                && SharedState.ignoreAttrSource.equalsIgnoreCase("1")) {
            AppLog.logInfo("call initAntiDown by ignoreAttrSource: " + attrUserFlag);
            initAntiDown(activity, "0");
        } else if (DeviceInfo.getVpnStatus()
                || 1 == DeviceInfo.getRootStatus()) {
            AppLog.logErrorMessage("this is an untrusted device...");
            ThinkingTracker.getInstance().trackUntrusted(
                    DeviceInfo.getVpnStatus(),
                    1 == DeviceInfo.getRootStatus());
            initAntiDown(activity, "0");
        } else {
            AppLog.logInfo("call initAntiDown by savedRedSwitch: " + attrUserFlag);
            initAntiDown(activity, attrUserFlag);
        }
    }

    private static void initAntiDown(AppActivity activity, String savedRedSwitch) {
        AppLog.logInfo("cocos initAntiDown time: "
                + (System.currentTimeMillis() - SdkBridge.initOtherSDKTime)
                + " ms, redSwitch: " + savedRedSwitch);
        // JS evaluation is posted to the GL thread, as with every evalString call in this class.
        activity.runOnGLThread(() -> evalInitAntiDown(savedRedSwitch));
    }

    private static void initAppLovin(AppActivity activity) {
        AppLog.logInfo("initAppLovin ...");

        String bannerAdId = ConfigManager.getInstance().getBannerAdId();
        String interstitialAdId = ConfigManager.getInstance().getInterstitialAdId();
        String rewardAdId = ConfigManager.getInstance().getRewardAdId();

        AdIdParam adIdParam = new AdIdParam();
        adIdParam.setBannerAdId(bannerAdId);
        adIdParam.setInterstitialAdId(interstitialAdId);
        adIdParam.setRewardAdId(rewardAdId);
        adIdParam.setLogEnabled(AppBuildConfig.isDevBuild());
        adIdParam.setDebugEnabled(AppBuildConfig.isTestMode());
        adIdParam.setD0CountToken(ConfigManager.getInstance().getD0CountToken());
        adIdParam.setIpuTokenMap(ConfigManager.getInstance().getIpuTokenMap());

        adIdParam.setBigoAppId(ConfigManager.getInstance().getBigoAppId());
        adIdParam.setBigoRewardAdId(ConfigManager.getInstance().getBigoRewardAdId());
        adIdParam.setBigoInterstitialAdId(ConfigManager.getInstance().getBigoInterstitialAdId());

        ValueCallback<String> countryCodeCallback = country ->
                onCountryCodeReady(activity, country);

        AppLovinSdkHelper.init(
                ConfigManager.getInstance().getSdkKey(),
                activity,
                adIdParam,
                countryCodeCallback);
    }

    private static void onCountryCodeReady(AppActivity activity, String countryCode) {
        if (AppBuildConfig.isEnabled()) {
            // The switch is true when rewardMsgOn is "1" or empty.
            boolean rwMsgSwitch = "1".equalsIgnoreCase(
                    SharedState.rewardMsgOn)
                    || TextUtils.isEmpty(SharedState.rewardMsgOn);
            AppLog.logInfo("GlobalDataConfig rewardMsgOn: " + SharedState.rewardMsgOn);
            Locale locale = MultiLanguageUtil.getInstance().getLocale();
            AppLovinSdkHelper.initAdsDelayed(activity, AppActivity.overlayLayout, locale, rwMsgSwitch);
        }
        // The country code reaches JS whether or not AppBuildConfig.isEnabled() is true.
        activity.runOnGLThread(() -> evalCountryCode(countryCode));
    }

    // -------------------------------------------------------------------------
    // JS eval helpers
    // -------------------------------------------------------------------------

    private static void evalConfigJs(AppConfigData config) {
        SdkBridge.evalString("configApi('" + JsonUtil.toJson(config) + "')");
        SdkBridge.evalString("setLogStatus('"
                + (!AppBuildConfig.isDevBuild() && !AppLog.isEnabled() ? "0" : "1") + "')");
    }

    private static void evalInitAntiDown(String savedRedSwitch) {
        SdkBridge.evalString("initAntiDown('" + savedRedSwitch + "')");
    }

    private static void evalCountryCode(String countryCode) {
        SdkBridge.evalString("setCountryCode('" + countryCode + "')");
    }

    private static void evalServerTime(String serverTime) {
        Cocos2dxJavascriptJavaBridge.evalString("serverTime('" + serverTime + "')");
    }

    private static void runConfigOnGlThread(AppActivity activity, AppConfigData appConfig) {
        activity.runOnGLThread(() -> evalConfigJs(appConfig));
    }

    private static void startConfigThread(AppActivity activity, AppConfigData appConfig) {
        // The thread's only job is to post evalConfigJs. The evaluation itself still runs on the
        // GL thread.
        new Thread(() -> runConfigOnGlThread(activity, appConfig)).start();
    }

    // -------------------------------------------------------------------------
    // Misc
    // -------------------------------------------------------------------------

    private static void callStartUp() {
        AppLog.logTaggedInfo("AppExt", "keySubmit first call back, call startup");
        AppBootstrap.startUp();
    }

    // -------------------------------------------------------------------------
    // Attribution helpers
    // -------------------------------------------------------------------------

    private static String getAttrUserFlag() {
        // Defaults to "0" when nothing is stored. Debug builds always return "1" and also store
        // "1" with network "demo".
        String attrUserValue = SpUtils.getDefault().getString(
                "adjust_attr_user", "0");
        if (AppBuildConfig.isDebug()) {
            SpUtils.getDefault().putStringAsync("adjust_attr_user", "1");
            SpUtils.getDefault().putStringAsync("_sp_attr_network",
                    "demo");
            attrUserValue = "1";
        }
        return attrUserValue;
    }

    public static void fetchServerTime(AppActivity activity) {
        // Reads the stored value directly, so the debug override in getAttrUserFlag applies here
        // only after it has been stored.
        String attrUserFlag = SpUtils.getDefault().getString(
                "adjust_attr_user", "0");
        if ("0".equalsIgnoreCase(attrUserFlag)) {
            AppLog.logInfo("ignore getServerTime for org user");
            return;
        }
        if (TextUtils.isEmpty(AppConfigHolder.getGmUrl())) {
            return;
        }
        // The request starts on the UI thread. The result is forwarded to the GL thread in
        // onServerTime.
        activity.runOnUiThread(() -> requestServerTime(activity));
    }

    private static void requestServerTime(AppActivity activity) {
        AppBootstrap.getServerTime(serverTime -> onServerTime(activity, serverTime));
    }

    public static void onServerTime(AppActivity activity, String serverTime) {
        activity.runOnGLThread(() -> evalServerTime(serverTime));
    }

    public static void playVideoAd(AppActivity activity, String placement, String lastPlacement, String payload) {
        ValueCallback<TaEventParam> videoCallback = AppSdkInitializer::reportRewardClose;
        activity.runOnUiThread(() -> showRewardVideo(placement, lastPlacement, videoCallback, payload));
    }

    private static void showRewardVideo(String placement, String lastPlacement,
            ValueCallback<TaEventParam> callback, String payload) {
        AppLog.logInfo("playVideoAd rvIntAdBiddingSwitch: " + SharedState.rvIntAdBiddingSwitch);
        boolean adReady;
        // When rvIntAdBiddingSwitch is 1, the top ad source decides between rewarded and
        // interstitial. It falls back to "maxRv" if the lookup throws.
        if (1 == SharedState.rvIntAdBiddingSwitch) {
            String sourceType = "maxRv";
            try {
                sourceType = AdInfoHolder.getTopAdSource();
            } catch (Exception ex) {
                AppLog.logErrorMessage("AdInfoHolder get sourceType failed: " + ex);
            }
            if ("maxRv".equalsIgnoreCase(sourceType)) {
                if (RewardedAdController.getInstance().isReady()) {
                    // When both placements are null, showAd is called with payload. Otherwise
                    // the placement variant is used and payload is not passed.
                    if (placement == null && lastPlacement == null) {
                        RewardedAdController.getInstance().showAd(payload, callback);
                    } else {
                        RewardedAdController.getInstance().showAdWithPlacement(
                                placement, lastPlacement, callback);
                    }
                    adReady = true;
                } else {
                    adReady = false;
                }
            } else if ("maxInt".equalsIgnoreCase(sourceType)
                    && InterstitialAd.getInstance().isReady()) {
                InterstitialAd.getInstance().show(callback);
                adReady = true;
            } else {
                adReady = false;
            }
            // A failed show still calls back, with action "adError" and status and verify false,
            // so JS always receives rewardVideoClose.
            if (!adReady) {
                TaEventParam taEventParam = new TaEventParam();
                taEventParam.setAction("adError");
                taEventParam.setStatus(false);
                taEventParam.setVerify(false);
                callback.onValue(taEventParam);
                AppLog.logInfo("playVideoAd not adReady");
            }
        } else if (RewardedAdController.getInstance().isReady()) {
            if (placement == null && lastPlacement == null) {
                RewardedAdController.getInstance().showAd(payload, callback);
            } else {
                RewardedAdController.getInstance().showAdWithPlacement(
                        placement, lastPlacement, callback);
            }
        } else {
            TaEventParam taEventParam = new TaEventParam();
            taEventParam.setAction("adError");
            taEventParam.setStatus(false);
            taEventParam.setVerify(false);
            callback.onValue(taEventParam);
            AppLog.logInfo("RewardAd not ready call js");
        }
    }

    private static void reportRewardClose(TaEventParam taEventParam) {
        // JS receives action, isVerify, adId and ecpm. The status field is not forwarded.
        Map<String, Object> jsonMap = new HashMap<>(10);
        jsonMap.put("action", taEventParam.getAction());
        jsonMap.put("isVerify", taEventParam.isVerify());
        jsonMap.put("adId", taEventParam.getAdId());
        jsonMap.put("ecpm", taEventParam.getEcpm());
        String json = JsonUtil.toJson(jsonMap);
        SdkBridge.callJs("rewardVideoClose", json);
    }

    public static void removeKeyUploadObserver() {
        LiveEventBus
                .get(AppConfigHolder.uploadEventKey)
                .removeObserver(keyUploadIntervalObserver);
    }

    private static void uploadKeySubmit() {
        AppLog.logInfo("call keySubmit keyUploadRunnable");
        AppBootstrap.submitKey();
    }

    private static void scheduleKeyUpload(Integer uploadTime) {
        AppLog.logInfo("keyUpLoad request interval: " + uploadTime);
        // Only the most recent interval stays pending. uploadTime is in milliseconds, and a null
        // Integer throws on unboxing.
        mainHandler.removeCallbacks(keyUploadTask);
        mainHandler.postDelayed(keyUploadTask, uploadTime);
    }

    private static boolean isFirstStart() {
        // True when nothing has been stored, meaning a fresh install.
        return SpUtils.getDefault().getBoolean("sp_is_first_start", true);
    }

    private static void clearFirstStartFlag() {
        SpUtils.getDefault().putBooleanAsync("sp_is_first_start", false);
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    public static void observeLiveEvents(AppActivity activity) {
        // Sticky, so an interval posted before registration is still delivered. It is not tied to
        // a lifecycle, so it stays until removeKeyUploadObserver is called.
        LiveEventBus
                .get(AppConfigHolder.uploadEventKey)
                .observeStickyForever(keyUploadIntervalObserver);

        // Bound to the activity lifecycle, unlike the key upload observer.
        LiveEventBus
                .get("app_event_kn", AppConfigData.class)
                .observe(activity, config -> onAppConfigReceived(activity, config));

        LiveEventBus
                .get("app_event_startup", AppStartEvent.class)
                .observe(activity, event -> onStartupEvent(activity, event));
    }

    private static void onAppConfigReceived(AppActivity activity, AppConfigData appConfig) {
        AppLog.logTaggedInfo("AppExt", "keySubmit first call back...");
        if (keySubmitCallbackDone) {
            return;
        }
        keySubmitCallbackDone = true;
        startConfigThread(activity, appConfig);
        // Startup runs 100 ms after the config push is handed to its thread.
        mainHandler.postDelayed(AppSdkInitializer::callStartUp, 100L);
    }

    private static void onStartupEvent(AppActivity activity, AppStartEvent startEvent) {
        AppLog.logTaggedInfo("AppExt", "startup first call back...");
        // Any code other than 200 shows the error dialog with the server's message.
        if (200 != startEvent.getValidCode()) {
            DialogHelper.showErrorDialog(activity, startEvent.getInvalidMsg());
        }
    }

    /**
     * Held in a field so observeLiveEvents and removeKeyUploadObserver use the same instance;
     * removeObserver only detaches that exact object.
     */
    private static Observer keyUploadIntervalObserver =
            (Observer<Integer>) uploadTime -> scheduleKeyUpload(uploadTime);
}
