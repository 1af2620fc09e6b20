/** Stand-in for Google Mobile Ads' AdFormat (ad service, not rebuilt): the formats a signal is asked for. */
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED
}
