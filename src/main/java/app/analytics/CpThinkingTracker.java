/*
 * Keeps one ThinkingAnalytics SDK instance for the app behind a lazily created singleton.
 * getInstance copies its arguments into static fields and, on the first call only, runs initSdk,
 * which configures the SDK with a UTC time zone, identifies the user by device id, turns on six
 * automatic event types and records account_create_time. The track methods then log and send
 * events through getSdk, skipping the send with a log line while the SDK is still null and
 * catching any exception.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.log.AppLog;
import app.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CpThinkingTracker {
    static String appId;
    static String serverUrl;
    static String channel;
    /**
     * Set only after initSdk returns, so if initSdk throws, the next getInstance call tries again.
     */
    static boolean initialized;
    static Context context;

    private static ThinkingAnalyticsSDK sdk;

    /**
     * Sends a "MaxTrack" event with step, type and from; trackRewardVideo uses type "rv" and
     * trackInterstitial uses "iv" with an empty from.
     */
    private void trackMaxTrack(String step, String type, String from) {
        if (!isEnabled()) {
            AppLog.logInfo("cp ta not enabled, maxTrack ignored...");
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("step", step);
            properties.put("type", type);
            properties.put("from", from);
            AppLog.logInfo("cp ta event: MaxTrack, properties: " + properties);
            if (getSdk() != null) {
                getSdk().track("MaxTrack", properties);
            } else {
                AppLog.logInfo("cp ta instance not init: MaxTrack");
            }
        } catch (Exception e) {
            AppLog.logErrorMessage("cp ta maxTrack failed: " + e);
        }
    }

    /**
     * The SDK must be assigned before identify, auto-track and setOnceDate run, since setOnceDate
     * reaches it through getSdk.
     */
    private void initSdk() {
        if (!isEnabled()) {
            AppLog.logErrorMessage("cp ta not enabled, cp taSdk appId: " + appId + ", url: " + serverUrl);
            return;
        }
        TDConfig config = TDConfig.getInstance(context, appId, serverUrl);
        config.setDefaultTimeZone(TimeZone.getTimeZone("UTC"));
        AppLog.logInfo("init cp taSdk appId: " + appId + ", url: " + serverUrl);
        sdk = ThinkingAnalyticsSDK.sharedInstance(config);
        String accountId = DeviceInfo.getDeviceId();
        sdk.identify(accountId);

        // 自动采集事件
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        sdk.enableAutoTrack(eventTypeList);

        sdk.enableThirdPartySharing(4);

        setOnceDate("account_create_time");
    }

    protected void setOnceDate(String key) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, now());
            getSdk().user_setOnce(properties);
        } catch (JSONException e) {
            AppLog.logErrorMessage("first_game_start_time failed: " + e);
        }
    }

    public static Date now() {
        return new Date();
    }

    /**
     * Arguments overwrite the static fields on every call, but only the first call configures the
     * SDK, so later values do not change it.
     */
    public static CpThinkingTracker getInstance(Context context, String appId, String serverUrl, String channel) {

        CpThinkingTracker.context = context;
        CpThinkingTracker.appId = appId;
        CpThinkingTracker.serverUrl = serverUrl;
        CpThinkingTracker.channel = channel;

        if (!initialized) {
            InstanceHolder.get().initSdk();
            initialized = true;
        }
        return InstanceHolder.get();
    }

    public static CpThinkingTracker getSharedInstance() {
        return InstanceHolder.get();
    }

    /**
     * INSTANCE is built when get() is first called, through class initialisation, which the JVM
     * runs once.
     */
    abstract static class InstanceHolder {
        private static final CpThinkingTracker INSTANCE = new CpThinkingTracker();

        static CpThinkingTracker get() {
            return INSTANCE;
        }
    }

    public void trackRewardVideo(String step, String from) {
        trackMaxTrack(step, "rv", from);
    }

    /**
     * Logs when the SDK is missing but still returns null, so callers check the result.
     */
    public ThinkingAnalyticsSDK getSdk() {
        if (sdk == null) {
            AppLog.logErrorMessage("cp ta not enabled");
        }
        return sdk;
    }

    public void trackEvent(String eventId) {
        if (!isEnabled()) {
            AppLog.logInfo("cp ta not enabled, event[" + eventId + "] ignored...");
            return;
        }
        try {
            // A null or empty event id is dropped silently.
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            AppLog.logInfo("cp ta eventId: " + eventId);
            if (getSdk() != null) {
                getSdk().track(eventId);
            } else {
                AppLog.logInfo("cp ta instance not init: " + eventId);
            }
        } catch (Exception e) {
            AppLog.logErrorMessage("cp ta event failed: " + e);
        }
    }

    public void trackInterstitial(String step) {
        trackMaxTrack(step, "iv", "");
    }

    /**
     * The properties object is sent as given; the log line follows the send.
     */
    public void trackEventWithProperties(String eventId, JSONObject jsonObject) {
        if (!isEnabled()) {
            AppLog.logInfo("cp ta not enabled, event[" + eventId + "] ignored...");
            return;
        }
        try {
            if (getSdk() != null) {
                getSdk().track(eventId, jsonObject);
                AppLog.logInfo("cp ta eventId: " + eventId + ", param: " + jsonObject);
            } else {
                AppLog.logInfo("cp ta instance not init: " + eventId);
            }
        } catch (Exception e) {
            AppLog.logErrorMessage("cp ta event failed: " + e);
        }
    }

    private boolean isEnabled() {
        return true;
    }
}
