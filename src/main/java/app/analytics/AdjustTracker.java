/*
 * Wraps the Adjust SDK for the app's tracking calls. init must run first: it stores the
 * Application and app token, builds an AdjustConfig with cost data, background sending, the device
 * id as external id and session, event and attribution listeners, starts the SDK and sends the
 * "ajinit" event. Every custom event path, including IPU and IAA events, ends in trackEvent, while
 * ad revenue goes straight to Adjust. The attribution callback classifies the user, writes the
 * chosen network and adid into SharedState and storage, and hands an AdjustStatusData to the
 * caller's listener.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;

import java.util.Map;
import java.util.Set;

import app.data.RevenueParam;
import app.data.SharedState;

import app.bridge.ValueCallback;
import app.log.AppLog;
import app.log.SpUtils;
import app.util.DateUtil;
import app.util.DeviceInfo;

public abstract class AdjustTracker {
    /**
     * Stays false until the first trackIpu call; once true, SharedState.ipuMap is no longer
     * consulted.
     */
    private static boolean ipuMapChecked;
    static String appToken;
    /**
     * Set by init and null until then; registerLifecycle reads it, so it must be called after
     * init.
     */
    static Application application;

    /**
     * Registers callbacks that forward activity pause and resume to Adjust, but only on API level
     * 29 (Q) and above; on lower levels this does nothing.
     */
    public static void registerLifecycle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        }
    }

    /**
     * Copies every map entry into the event as a callback parameter: a null value becomes "" and
     * others go through String.valueOf, so {"level": 3} adds level="3". Keys are cast to String.
     * Any exception, such as one from a non-String key, is caught and logged, and the event is not
     * sent.
     */
    public static void trackEvent(String eventToken, Map callbackParamMap) {
        try {
            AppLog.logTaggedInfo("AdjustFactory", "AdjustEvent call event eventToken: " + eventToken + ", callbackParamMap: " + callbackParamMap);
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            // A null or empty map still sends the event, just without parameters.
            if (callbackParamMap != null && callbackParamMap.size() > 0) {
                for (Map.Entry item : (Set<Map.Entry>) callbackParamMap.entrySet()) {
                    String val = item.getValue() == null ? "" : String.valueOf(item.getValue());
                    adjustEvent.addCallbackParameter((String) item.getKey(), val);
                }
            }
            Adjust.trackEvent(adjustEvent);
        } catch (Exception e) {
            AppLog.logError("AdjustFactory", "AdjustEvent event " + eventToken + " track failed: " + e);
        }
    }

    public static void trackAdRevenue(RevenueParam revenueParam) {
        // Non-positive values are clamped to 0, and so is NaN because NaN > 0 is false; e.g. -0.25
        // is reported as 0.
        double revenue = revenueParam.getRevenue() > 0 ? revenueParam.getRevenue() : 0;
        // Call Adjust trackAdRevenue API
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
        // Revenue is always reported in USD under the fixed source name above, whatever network
        // the revenueParam names.
        adjustAdRevenue.setRevenue(revenue, "USD");
        adjustAdRevenue.setAdRevenueNetwork(revenueParam.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(revenueParam.getAdUnit());
        adjustAdRevenue.setAdRevenuePlacement(revenueParam.getPlacement());
        AppLog.logTaggedInfo("AdjustFactory", "trackAdRevenue revenueParam: " + revenueParam);
        Adjust.trackAdRevenue(adjustAdRevenue);
    }

    /**
     * Looks up the event token under "ipu" + index, e.g. index 3 gives "ipu3". Only on the first
     * call does a non-empty SharedState.ipuMap replace the given map. Later calls use the map
     * passed in. A missing key sends nothing.
     */
    public static void trackIpu(Map ipuMap, long index) {
        if (!ipuMapChecked) {
            if (SharedState.ipuMap != null && SharedState.ipuMap.size() > 0) {
                ipuMap = SharedState.ipuMap;
            }
            ipuMapChecked = true;
            AppLog.logTaggedInfo("AdjustFactory", "ipuMap: " + ipuMap);
        }
        String key = "ipu" + index;
        if (ipuMap != null && ipuMap.size() > 0 && ipuMap.containsKey(key)) {
            AppLog.logTaggedInfo("AdjustFactory", "ipuTrack key: " + key);
            // The map value is cast to String and sent as the event token with no callback
            // parameters.
            trackEvent((String) ipuMap.get(key), null);
        }
    }

    public static void init(Application app,
                            String adjustAppToken, ValueCallback attributionListener, boolean isDebug,
                            boolean isSandbox) {
        // Captured here so the attribution callback can report how many milliseconds passed since
        // init.
        final long initStartTime = System.currentTimeMillis();
        application = app;
        appToken = adjustAppToken;
        String environment = isSandbox ? "sandbox" : "production";
        AppLog.logTaggedInfo("AdjustFactory", "environment: " + environment);
        AdjustConfig config = new AdjustConfig(app, adjustAppToken, environment);
        // Cost data is requested so the attribution carries costType, costAmount and costCurrency,
        // which handleAttribution copies into AdjustStatusData.
        config.setNeedsCost(true);
        config.setSendInBackground(true);
        // setup logging
        if (isDebug) {
            config.setLogLevel(LogLevel.DEBUG);
        }

        // The same device id goes into both session parameters and, below, the external device id;
        // these are set before Adjust.onCreate is called.
        Adjust.addSessionCallbackParameter("ta_distinct_id", DeviceInfo.getDeviceId());
        Adjust.addSessionCallbackParameter("ta_account_id", DeviceInfo.getDeviceId());

        // 添加上报的识别id
        config.setExternalDeviceId(DeviceInfo.getDeviceId());
        // 设置回调函数
        config.setOnSessionTrackingSucceededListener(AdjustTracker::onSessionSuccess);
        config.setOnSessionTrackingFailedListener(AdjustTracker::onSessionFailure);
        config.setOnEventTrackingSucceededListener(AdjustTracker::onEventSuccess);
        config.setOnEventTrackingFailedListener(AdjustTracker::onEventFailure);
        // The lambda captures initStartTime and the caller's listener, so each attribution change
        // reports the time since this init call.
        config.setOnAttributionChangedListener(attribution -> handleAttribution(initStartTime, attributionListener, attribution));
        // Initialize the SDK and track the init event
        Adjust.onCreate(config);
        // Sent after onCreate so the init event goes through the configured SDK.
        trackInit();
        AppLog.logTaggedInfo("AdjustFactory", " init adjustAppId[" + appToken + "]");

    }

    /**
     * costTime is measured from init, so a later attribution change reports a larger time. An
     * empty or null network, or "Organic" in any letter case, marks an organic user and the
     * network becomes exactly "Organic"; e.g. "organic" gives "Organic" with attrUser false, while
     * "Unity Ads" gives attrUser true and keeps its name.
     */
    private static void handleAttribution(long initStartTime, ValueCallback attributionListener, AdjustAttribution attribution) {
        final long costTime = System.currentTimeMillis() - initStartTime;
        AppLog.logTaggedInfo("AdjustFactory", "onAttributionChanged: " + attribution);
        String adjustNetwork = attribution.network;
        AppLog.logTaggedInfo("AdjustFactory", "onAttributionChanged network: " + adjustNetwork + ", costTime: " + costTime);
        // 获取到回调值统一缓存到共享变量中，用来做下一步处理
        AdjustStatusData statusData = new AdjustStatusData();
        if (!TextUtils.isEmpty(adjustNetwork) && !"Organic".equalsIgnoreCase(adjustNetwork)) {
            // AdUser
            statusData.setAttrUser(true);
        } else {
            // Organic user
            adjustNetwork = "Organic";
            statusData.setAttrUser(false);
        }

        // SharedState.adNetwork can map a network name to another name. Without an entry, the
        // network itself becomes attrNetwork.
        if (SharedState.adNetwork != null && SharedState.adNetwork.size() > 0 && SharedState.adNetwork.containsKey(adjustNetwork)) {
            SharedState.attrNetwork = (String) SharedState.adNetwork.get(adjustNetwork);
        } else {
            SharedState.attrNetwork = adjustNetwork;
        }

        // SharedState.attrDeviceId holds the Adjust adid. Both values are also saved asynchronously
        // so they outlive the process.
        SharedState.attrDeviceId = attribution.adid;
        SpUtils.getDefault().putStringAsync("_sp_attr_network", SharedState.attrNetwork);
        SpUtils.getDefault().putStringAsync("_sp_attr_device_id", SharedState.attrDeviceId);

        AppLog.logTaggedInfo("AdjustFactory", "fixed network: " + SharedState.attrNetwork);

        statusData.setTrackerToken(attribution.trackerToken);
        statusData.setTrackerName(attribution.trackerName);
        // Unlike attrNetwork, the status data keeps the raw attribution network, so a null network
        // stays null here even though attrNetwork is "Organic".
        statusData.setNetwork(attribution.network);
        statusData.setCampaign(attribution.campaign);
        statusData.setAdgroup(attribution.adgroup);
        statusData.setCreative(attribution.creative);
        statusData.setClickLabel(attribution.clickLabel);
        statusData.setAdid(attribution.adid);

        statusData.setCostType(attribution.costType);
        statusData.setTimeCost(costTime);

        // A null or NaN costAmount becomes 0, since String.valueOf(Double.NaN) is "NaN"; any other
        // value is unboxed as it is.
        double costAmount = (attribution.costAmount == null || "NaN".equalsIgnoreCase(String.valueOf(attribution.costAmount))) ? 0 : attribution.costAmount;
        statusData.setCostAmount(costAmount);
        statusData.setCostCurrency(attribution.costCurrency);
        statusData.setFbInstallReferrer(attribution.fbInstallReferrer);

        // The listener is optional; with null, only SharedState and storage are updated.
        if (attributionListener != null) {
            attributionListener.onValue(statusData);
        }
    }

    /**
     * Sends the event only when DateUtil.daysBetween returns 0 for SharedState.utcDate and
     * SharedState.userRegDate; any other result drops it with nothing but the log line above.
     */
    public static void trackIaaEvent(String eventToken, Map callbackParamMap) {
        AppLog.logTaggedInfo("AdjustFactory", "AdjustEvent call event iaaD0count date: " + SharedState.utcDate + ", regDate: " + SharedState.userRegDate);
        int dDay = DateUtil.daysBetween(SharedState.utcDate, SharedState.userRegDate);
        if (dDay == 0) {
            trackEvent(eventToken, callbackParamMap);
        }
    }

    /**
     * Only pause and resume are forwarded to Adjust; the other lifecycle hooks are empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /**
     * Fixed token "ajinit" with no parameters; init calls it right after starting the SDK.
     */
    public static void trackInit() {
        trackEvent("ajinit", null);
    }

    /**
     * The four tracking listeners only log, with failures at error level; they do not retry or
     * change any state.
     */
    private static void onSessionSuccess(AdjustSessionSuccess adjustSessionSuccess) {
        AppLog.logTaggedInfo("AdjustFactory", "adjustSessionSuccess: " + adjustSessionSuccess);
    }

    private static void onSessionFailure(AdjustSessionFailure adjustSessionFailure) {
        AppLog.logError("AdjustFactory", "adjustSessionFailure: " + adjustSessionFailure);
    }

    private static void onEventSuccess(AdjustEventSuccess adjustEventSuccess) {
        AppLog.logTaggedInfo("AdjustFactory", "adjustEventSuccess : " + adjustEventSuccess);
    }

    private static void onEventFailure(AdjustEventFailure adjustEventFailure) {
        AppLog.logError("AdjustFactory", "adjustEventFailure: " + adjustEventFailure);
    }

    public static String getSdkVersion() {
        return Adjust.getSdkVersion();
    }

    public static void trackSimpleEvent(String eventToken) {
        trackEvent(eventToken, null);
    }
}
