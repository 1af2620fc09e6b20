/*
 * Stand-in for ThinkingData's ThinkingAnalyticsSDK (analytics service, not rebuilt): nothing is
 * sent; each instance keeps every call made on it in calls ("track lvl {...}", "user_set {...}")
 * and prints it as "td[appId]> ..." while the track log is on (trackLog).
 */
package cn.thinkingdata.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH }

    public static boolean trackLog = true;

    public final TDConfig config;
    /** Every call made on this instance, in order, as "name argument". */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        record("init", "appId=" + config.appId + ", serverUrl=" + config.serverUrl
                + ", timeZone=" + config.timeZone.getID());
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return new ThinkingAnalyticsSDK(config);
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public static void calibrateTimeWithNtp(String server) {
        System.out.println("td> calibrateTimeWithNtp " + server + " (not contacted)");
    }

    private void record(String name, Object argument) {
        String call = name + " " + argument;
        calls.add(call);
        if (trackLog) {
            System.out.println("td[" + config.appId + "]> " + call);
        }
    }

    public void identify(String distinctId) {
        record("identify", distinctId);
    }

    public void setSuperProperties(JSONObject properties) {
        record("setSuperProperties", properties);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        record("enableAutoTrack", types);
    }

    public void enableThirdPartySharing(int types) {
        record("enableThirdPartySharing", types);
    }

    public void track(String eventName) {
        record("track", eventName);
    }

    public void track(String eventName, JSONObject properties) {
        record("track", eventName + " " + properties);
    }

    public void user_set(JSONObject properties) {
        record("user_set", properties);
    }

    public void user_setOnce(JSONObject properties) {
        record("user_setOnce", properties);
    }

    public void user_add(JSONObject properties) {
        record("user_add", properties);
    }
}
