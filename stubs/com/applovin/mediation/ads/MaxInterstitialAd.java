/*
 * Stand-in for AppLovin MAX's MaxInterstitialAd (ad service, not rebuilt): see MaxFullscreenAd.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

public class MaxInterstitialAd extends MaxFullscreenAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void showAd() {
        show(null);
    }
}
