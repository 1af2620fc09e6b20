/*
 * Stand-in for AppLovin MAX's MaxNativeAdLoader (ad service, not rebuilt): NativeAdController
 * declares a loader but never creates one (native ads are off: SdkBridge.checkNativeAd is false),
 * so only the two calls it guards exist and they are never reached.
 */
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {

    public void loadAd() {
    }

    public void destroy(MaxAd ad) {
    }
}
