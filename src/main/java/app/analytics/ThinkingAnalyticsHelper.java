/*
 * Wraps the ThinkingData analytics SDK in helpers that log exceptions instead of throwing them.
 * initSdk creates the SDK instance with UTC as its default time zone and stores it in a static
 * field. It then identifies the user by device id, registers super properties, calibrates time
 * over NTP and turns on automatic event tracking. The other public methods take JSON objects or
 * parse JSON strings and forward events and user properties to that same instance through
 * getTaInstance. Every subclass object shares the instance, so initSdk must run before any
 * tracking; earlier calls hit a null instance and only log the resulting exception.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.util.DeviceInfo;

import app.util.DeviceInfo;

import app.log.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThinkingAnalyticsHelper {

    /**
     * Instance of ThinkingAnalytics.
     */
    private static ThinkingAnalyticsSDK taInstance;

    /**
     * Registers channel, CPU and device fields as super properties. A null instance makes the
     * setSuperProperties call throw a NullPointerException, which this method does not catch, so
     * it reaches the catch in initSdk.
     */
    private void setChannel(String channel) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", channel);
            jsonObject.put("arm64", DeviceInfo.isArm64());
            // Nested try, so a failure reading the build fields still leaves channel and arm64 in
            // the object that is sent.
            try {
                jsonObject.put("brand", Build.BRAND);
                jsonObject.put("sdk_int", Build.VERSION.SDK_INT);
            } catch (Exception e) {
                AppLog.logErrorMessage("get sdk_int failed: " + e);
            }
            getTaInstance().setSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.logErrorMessage("setChannel failed: " + e);
        }
    }

    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static int getTimezoneOffsetHours() {
        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset ignores daylight saving, and integer division truncates toward zero, so
        // UTC+5:30 (19,800,000 ms) gives 5 and UTC-3:30 gives -3.
        int offsetInHours = timeZone.getRawOffset() / (60 * 60 * 1000);
        AppLog.logInfo("ta timezone offsetInHours: " + offsetInHours);
        return offsetInHours;
    }

    private void enableAutoTrackEvents() {
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventList = new ArrayList<>();
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);

        getTaInstance().enableAutoTrack(eventList);
    }

    /**
     * A Date holds an instant with no zone, so the UTC calendar does not change the value; it is
     * the current system time.
     */
    public static Date getCurrentUtcTime() {
        return Calendar.getInstance(getUtcTimeZone()).getTime();
    }

    private void setVisitorId(String visitorId) {
        getTaInstance().identify(visitorId);
        AppLog.logInfo("setVisitorId visitorId: " + visitorId);
    }

    /**
     * The string must parse as a JSON object; malformed text throws inside the try and is only
     * logged.
     */
    public void userSetOnceFromJson(String props) {
        try {
            JSONObject jsonObject = new JSONObject(props);
            getTaInstance().user_setOnce(jsonObject);
        } catch (Exception e) {
            AppLog.logErrorMessage("user_setOnce failed: " + e);
        }
    }

    public void userSetOnce(JSONObject props) {
        try {
            getTaInstance().user_setOnce(props);
        } catch (Exception e) {
            AppLog.logErrorMessage("user_setOnce failed: " + e);
        }
    }

    /**
     * Logs when called before initSdk but still returns null, so callers get a
     * NullPointerException that their own catch blocks log.
     */
    public ThinkingAnalyticsSDK getTaInstance() {
        if (taInstance == null) {
            AppLog.logErrorMessage("taInstance is null, check config.");
        }

        return taInstance;
    }

    public void trackEvent(String event) {
        try {
            // TextUtils.isEmpty also covers null, so null or empty event names are dropped without
            // a log.
            if (TextUtils.isEmpty(event)) {
                return;
            }
            AppLog.logInfo("ta eventId: " + event);
            getTaInstance().track(event);
        } catch (Exception e) {
            AppLog.logErrorMessage("event failed: " + e);
        }
    }

    public void trackEventWithProperties(String event, JSONObject obj) {
        try {
            // The info log runs only after track returns, so a failed call produces only the error
            // log.
            getTaInstance().track(event, obj);
            AppLog.logInfo("ta eventId: " + event + ", param: " + obj);
        } catch (Exception e) {
            AppLog.logErrorMessage("event failed: " + e);
        }
    }

    /**
     * The named property is passed to user_setOnce on every call, while last_game_start_time is
     * written only when isFirstAppLaunch is true.
     */
    protected void setFirstGameStartTime(String propertyName, boolean isFirstAppLaunch) {
        setUserTimeOnce(propertyName);

        if (isFirstAppLaunch) {
            setLastGameStartTime();
        }
    }

    public void setUserTimeOnce(String propertyName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(propertyName, getCurrentUtcTime());
            // Checks the field directly instead of calling getTaInstance, so before initSdk this
            // returns quietly, without the null warning or an exception.
            if (taInstance != null) {
                taInstance.user_setOnce(jsonObject);
            }
        } catch (JSONException e) {
            AppLog.logErrorMessage("first_game_start_time failed: " + e);
        }
    }

    /**
     * Uses user_set, so each call replaces the stored value with the current time.
     */
    public void setLastGameStartTime() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("last_game_start_time", getCurrentUtcTime());
            getTaInstance().user_set(jsonObject);
        } catch (Exception e) {
            AppLog.logErrorMessage("last_game_start_time failed: " + e);
        }
    }

    public void userSet(JSONObject props) {
        try {
            getTaInstance().user_set(props);
        } catch (Exception e) {
            AppLog.logErrorMessage("user_set failed: " + e);
        }
    }

    public void userSetFromJson(String props) {
        try {
            JSONObject jsonObject = new JSONObject(props);
            getTaInstance().user_set(jsonObject);
        } catch (Exception e) {
            AppLog.logErrorMessage("user_set failed: " + e);
        }
    }

    public void userAddFromJson(String props) {
        try {
            JSONObject jsonObject = new JSONObject(props);
            getTaInstance().user_add(jsonObject);
        } catch (Exception e) {
            AppLog.logErrorMessage("user_add failed: " + e);
        }
    }

    /**
     * The SDK instance is created first because setVisitorId, setChannel, enableAutoTrackEvents
     * and the offset property all reach the SDK through getTaInstance. Any exception from these
     * steps lands in the outer catch, which skips the remaining steps and the success log.
     */
    public void initSdk(Context context, String channel, String appId, String url,
                        boolean disableLog) {
        try {
            AppLog.logInfo("init taSdk appId: " + appId + ", url: " + url);

            TDConfig config = TDConfig.getInstance(context, appId, url);
            config.setDefaultTimeZone(getUtcTimeZone());
            taInstance = ThinkingAnalyticsSDK.sharedInstance(config);
            if (disableLog) {
                // Only a true flag changes the SDK log setting; false leaves the SDK default in
                // place.
                ThinkingAnalyticsSDK.enableTrackLog(false);
            }

            final String visitorId = DeviceInfo.getDeviceId();
            setVisitorId(visitorId);
            AppLog.logInfo("init taSdk setVisitorId: " + visitorId);

            setChannel(channel);

            ThinkingAnalyticsSDK.calibrateTimeWithNtp("time.apple.com");

            enableAutoTrackEvents();

            // Its own try, so a JSONException here is only printed and does not skip the success
            // log.
            try {
                JSONObject properties = new JSONObject();
                // Event times use UTC, so the device's offset in whole hours is attached, for
                // example 5 for UTC+5:30.
                properties.put("offset_hours", getTimezoneOffsetHours());
                getTaInstance().setSuperProperties(properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AppLog.logInfo("init taSdk[appId=" + appId + "] use UTC OK.");
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logErrorMessage("init taSdk[appId=" + appId + "] failed: " + e);
        }
    }
}
