/*
 * Stand-in for AppLovin MAX's AppLovinSdk (ad service, not rebuilt): initializeSdk answers on the
 * main looper with the device locale's country; the mediation debugger is a plain dialog.
 */
package com.applovin.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class AppLovinSdk {
    public static final String VERSION = "1.0-standin";
    private final Context context;
    private String mediationProvider;
    private String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    /**
     * Each call here returns a new instance and ignores sdkKey and settings, so values set on one
     * are not seen by another, unlike AppLovin, which keeps one shared instance per SDK key.
     */
    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk(context);
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onSdkInitialized(new AppLovinSdkConfiguration(locale.getCountry())));
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void showMediationDebugger() {
        new AlertDialog.Builder(context)
                .setTitle("Mediation Debugger")
                .setMessage("SDK " + VERSION + "\nmediation: " + mediationProvider + "\nuser: " + userIdentifier)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
