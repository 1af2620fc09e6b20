/*
 * Singleton over ThinkingAnalyticsHelper that sends attribution, restart and untrusted-device
 * events. initialize only stores its arguments in static fields and returns the holder's instance;
 * the private constructor runs on the first holder access and reads those fields, so initialize
 * must come before the first getInstance. Later initialize calls change the fields but not the
 * instance already built.
 */
package app.analytics;

import android.content.Context;

import app.log.AppLog;

import org.json.JSONObject;

public class ThinkingTracker extends ThinkingAnalyticsHelper {
    static String appId, serverUrl, channel;
    static boolean debugMode;
    static Context context;

    public static ThinkingTracker initialize(Context context, String appId, String serverUrl,
                                             String channel, boolean debugMode) {
        ThinkingTracker.context = context;
        ThinkingTracker.appId = appId;
        ThinkingTracker.serverUrl = serverUrl;
        ThinkingTracker.channel = channel;
        ThinkingTracker.debugMode = debugMode;
        AppLog.logInfo("call ta createInstance method");
        return InstanceHolder.get();
    }

    public static ThinkingTracker getInstance() {
        return InstanceHolder.get();
    }

    private abstract static class InstanceHolder {
        private static final ThinkingTracker INSTANCE = new ThinkingTracker();

        static ThinkingTracker get() {
            return INSTANCE;
        }
    }

    /**
     * Reads the static fields set by initialize; debugMode is passed negated to initSdk, then
     * first_game_start_time is set.
     */
    private ThinkingTracker() {
        // 初始化 app 的配置
        AppLog.logInfo("call ta constructor method");
        initSdk(context, channel, appId, serverUrl, !debugMode);
        setFirstGameStartTime("first_game_start_time", true);
    }

    /**
     * Sends one JSON object both as the "attrEvent" event and as user properties. attr_user is "1"
     * or "0"; with null data only attr_msg is sent.
     */
    public void trackAttribution(AdjustStatusData adjustStatusData, String attrMsg) {
        try {
            AppLog.logInfo("ta event: attrEvent, adjustStatusData: " + adjustStatusData);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attr_msg", attrMsg);
            if (adjustStatusData != null) {
                jsonObject.put("attr_user", adjustStatusData.isAttrUser() ? "1" : "0");
                jsonObject.put("attr_media_source", adjustStatusData.getNetwork());
                jsonObject.put("attr_campaign", adjustStatusData.getCampaign());
                jsonObject.put("attr_device_id", adjustStatusData.getAdid());
                jsonObject.put("attr_cost_amount", adjustStatusData.getCostAmount());
                jsonObject.put("attr_cost_currency", adjustStatusData.getCostCurrency());
                jsonObject.put("attr_time_cost", adjustStatusData.getTimeCost());
            }
            AppLog.logInfo("ta event: attrEvent, properties: " + jsonObject);
            getTaInstance().track("attrEvent", jsonObject);
            getTaInstance().user_set(jsonObject);
        } catch (Exception e) {
            AppLog.logErrorMessage("attrEvent failed: " + e);
        }
    }

    public void trackRestart() {
        try {
            AppLog.logInfo("ta event: restart ...");
            getTaInstance().track("restart", null);
        } catch (Exception e) {
            AppLog.logErrorMessage("restart failed: " + e);
        }
    }

    /**
     * Exceptions are caught and logged, so a failed send never reaches the caller.
     */
    public void trackUntrusted(boolean isVpn, boolean rooted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vpn", isVpn);
            jsonObject.put("root", rooted);
            AppLog.logInfo("ta event unTrusted, properties: " + jsonObject);
            getTaInstance().track("unTrusted", jsonObject);
        } catch (Exception e) {
            AppLog.logErrorMessage("attrEvent failed: " + e);
        }
    }
}
