/*
 * Stand-in for Adjust's AdjustConfig (attribution service, not rebuilt): the app token,
 * environment, options and listeners given to Adjust.onCreate.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Only stores its values: Adjust.onCreate prints them and uses just context and the attribution
 * listener, so log level, cost and the other listeners change nothing.
 */
public class AdjustConfig {
    final Context context;
    final String appToken;
    final String environment;
    boolean needsCost;
    boolean sendInBackground;
    LogLevel logLevel;
    String externalDeviceId;
    OnAttributionChangedListener attributionListener;
    OnSessionTrackingSucceededListener sessionSucceededListener;
    OnSessionTrackingFailedListener sessionFailedListener;
    OnEventTrackingSucceededListener eventSucceededListener;
    OnEventTrackingFailedListener eventFailedListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    /** The install's Adjust device id: made once and kept in the app's preferences. */
    static String adid(Context context) {
        // Unlike Adjust, whose adid comes from its servers, a random UUID without dashes is kept
        // in preferences.
        SharedPreferences sp = context.getSharedPreferences("adjust_stand_in", Context.MODE_PRIVATE);
        String adid = sp.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("adid", adid).apply();
        }
        return adid;
    }

    public void setNeedsCost(boolean needsCost) {
        this.needsCost = needsCost;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setExternalDeviceId(String externalDeviceId) {
        this.externalDeviceId = externalDeviceId;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        sessionSucceededListener = listener;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
        sessionFailedListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        eventSucceededListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        eventFailedListener = listener;
    }

    @Override
    public String toString() {
        return "AdjustConfig{appToken=" + appToken + ", environment=" + environment + ", needsCost=" + needsCost
                + ", sendInBackground=" + sendInBackground + ", logLevel=" + logLevel
                + ", externalDeviceId=" + externalDeviceId + "}";
    }
}
