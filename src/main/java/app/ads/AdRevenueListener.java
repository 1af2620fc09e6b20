/*
 * Receives AppLovin MAX revenue callbacks and forwards each paid impression to four destinations:
 * two event trackers and two Adjust calls. The optional d0CountToken is passed unchanged to the
 * Adjust in-app event and stays null when the no-arg constructor is used.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AdjustTracker;
import app.analytics.CpThinkingTracker;
import app.analytics.ThinkingTracker;
import app.data.GlobalStringStore;
import app.data.RevenueParam;
import app.log.AppLog;

import org.json.JSONObject;

public class AdRevenueListener extends AdReportBase implements MaxAdRevenueListener {

    String d0CountToken;

    public AdRevenueListener() {
    }

    public AdRevenueListener(String d0CountToken) {
        this.d0CountToken = d0CountToken;
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // The reports run in sequence, and only reportAdRevenueEvent catches its own exceptions,
        // so a throw from reportAdRevenueSdk would skip reportAdRevenueMap.
        AppLog.logInfo(">>>>>> onAdRevenuePaid: " + adInfoMap(maxAd));
        CpThinkingTracker.getSharedInstance().trackEventWithProperties("ad_revenue", createCpAdInfoJson(maxAd));
        reportAdRevenueEvent(maxAd);
        reportAdRevenueSdk(maxAd);
        reportAdRevenueMap(maxAd);
    }

    private void reportAdRevenueMap(MaxAd maxAd) {
        Map iaaParameters = new HashMap(5);
        iaaParameters.put("countryCode", GlobalStringStore.getValue());
        iaaParameters.put("networkName", maxAd.getNetworkName());
        iaaParameters.put("adUnitId", maxAd.getAdUnitId());
        // Unlike the JSON builders, this puts the MaxAdFormat object itself rather than its label.
        iaaParameters.put("adFormat", maxAd.getFormat());
        iaaParameters.put("placement", maxAd.getPlacement());
        iaaParameters.put("adSource", "default");
        AdjustTracker.trackIaaEvent(d0CountToken, iaaParameters);
    }

    private void reportAdRevenueSdk(MaxAd maxAd) {
        RevenueParam revenueParam = new RevenueParam();
        revenueParam.setRevenue(maxAd.getRevenue());
        revenueParam.setNetworkName(maxAd.getNetworkName());
        revenueParam.setAdUnit(maxAd.getAdUnitId());
        revenueParam.setPlacement(maxAd.getPlacement());
        AdjustTracker.trackAdRevenue(revenueParam);
    }

    private void reportAdRevenueEvent(MaxAd maxAd) {
        try {
            String adType = "";
            MaxAdFormat maxAdFormat = maxAd.getFormat();
            // Formats other than these three leave adType as an empty string.
            if (MaxAdFormat.REWARDED.equals(maxAdFormat)) {
                adType = "RewardedVideo";
            } else if (MaxAdFormat.INTERSTITIAL.equals(maxAdFormat)) {
                adType = "interstitial";
            } else if (MaxAdFormat.BANNER.equals(maxAdFormat)) {
                adType = "banner";
            }
            JSONObject eventJson = createAdInfoJson(maxAd, adType);
            ThinkingTracker.getInstance().trackEventWithProperties("adRevenue", eventJson);
        } catch (Exception e) {
            AppLog.logErrorMessage(">>>>>> adRevenueTaEvent failed: " + e);
        }
    }

}
