/*
 * Stand-in for AppLovin MAX's MaxAdFormat (ad service, not rebuilt): the formats the project uses,
 * each with the fixed eCPM (USD) the stand-in pays for it.
 */
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 0.5);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 8);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 12);

    private final String label;
    final double ecpm;

    private MaxAdFormat(String label, double ecpm) {
        this.label = label;
        this.ecpm = ecpm;
    }

    public String getLabel() {
        return label;
    }

    /** 90 dp high on screens at least 728 dp wide (tablets), else 50 dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        return new AppLovinSdkUtils.Size(activity.getResources().getConfiguration().screenWidthDp >= 728 ? 90 : 50);
    }

    @Override
    public String toString() {
        return label;
    }
}
