/*
 * Stand-in for AppLovin MAX's MaxAdView (ad service, not rebuilt): a banner view, blank until a
 * load fills it with a plain placeholder (blue, "Ad"); while auto refresh is on it reloads every
 * 30 s. Loads run on the main looper: loaded, displayed, revenue paid.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Runnable refresh = this::loadAd;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextSize(24);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.rgb(25, 118, 210));
        setVisibility(INVISIBLE);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /** The placeholder fills whatever size it is given, so the adaptive flag changes nothing. */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        MaxFullscreenAd.MAIN.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "No ad unit id"));
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.BANNER, null);
            setVisibility(VISIBLE);
            listener.onAdLoaded(ad);
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            MaxFullscreenAd.MAIN.removeCallbacks(refresh);
            if (autoRefresh) {
                MaxFullscreenAd.MAIN.postDelayed(refresh, 30_000);
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        MaxFullscreenAd.MAIN.removeCallbacks(refresh);
    }
}
