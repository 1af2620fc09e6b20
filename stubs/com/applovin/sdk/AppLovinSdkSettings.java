/*
 * Stand-in for AppLovin MAX's AppLovinSdkSettings (ad service, not rebuilt): the project sets no
 * settings, so it holds none.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
