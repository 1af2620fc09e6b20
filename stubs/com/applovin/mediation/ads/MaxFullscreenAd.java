/*
 * Part of the AppLovin MAX stand-in (ad service, not rebuilt): what MaxInterstitialAd and
 * MaxRewardedAd share. A load fills on the main looper unless the ad unit id is empty; a show
 * plays the loaded ad at once: displayed, onShown, hidden, revenue paid.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "No ad unit id"));
            } else {
                ad = new MaxAd(adUnitId, format, null);
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    /** Does nothing when no ad is loaded; the loaded ad is used up. */
    void show(String placement) {
        if (ad == null) {
            return;
        }
        ad = null;
        MaxAd shown = new MaxAd(adUnitId, format, placement);
        MAIN.post(() -> {
            listener.onAdDisplayed(shown);
            onShown(shown);
            listener.onAdHidden(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
        });
    }

    void onShown(MaxAd shown) {
    }
}
