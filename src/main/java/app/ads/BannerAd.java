/*
 * Manages one adaptive banner. load builds a MaxAdView for a unit id, attaches listeners and
 * places the view in the given container, then show and hide toggle visibility and the banner's
 * automatic refresh. load must run before show or hide, since both use the container it stores.
 * The singleton is created through a nested holder class, and BannerListener only logs SDK
 * callbacks.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import app.log.AppLog;

public class BannerAd extends AdReportBase {

    private RelativeLayout container;
    private MaxAdView bannerView;

    abstract static class Holder {

        /**
         * Created when Holder is first initialized, on the first getInstance call; class
         * initialization ensures a single instance.
         */
        private static final BannerAd INSTANCE = new BannerAd();

        static BannerAd getInstance() {
            return INSTANCE;
        }
    }

    public static BannerAd getInstance() {
        return BannerAd.Holder.getInstance();
    }

    public void load(final Activity activity, RelativeLayout container, String adUnitId) {
        this.container = container;
        this.adUnitId = adUnitId;
        bannerView = new MaxAdView(adUnitId, activity);
        bannerView.setListener(new BannerListener());
        // The no-arg listener leaves d0CountToken null for banner revenue reports.
        bannerView.setRevenueListener(new AdRevenueListener());
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The adaptive banner height comes back in dp and is converted to pixels for the layout;
        // the width fills the parent.
        int heightPx = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight());
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
        bannerView.setExtraParameter("adaptive_banner", "true");
        container.addView(bannerView);
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
        if (bannerView != null) {
            // Loading happens here rather than in load, so no banner request is made until the
            // first show.
            bannerView.loadAd();
            bannerView.startAutoRefresh();
        }
    }

    public void hide() {
        // INVISIBLE keeps the banner's space in the layout, and automatic refresh stops until the
        // next show.
        container.setVisibility(View.INVISIBLE);
        if (bannerView != null) {
            bannerView.stopAutoRefresh();
        }
    }

    /**
     * Each callback here only writes a log line, so no state in BannerAd changes in response to
     * SDK events.
     */
    class BannerListener implements MaxAdViewAdListener {

        @Override
        public void onAdLoaded(final MaxAd maxAd) {
            AppLog.logInfo(">>>>>> BannerAd onAdLoaded adUnitId: " + AdReportBase.adInfoMap(maxAd));
        }

        @Override
        public void onAdDisplayed(final MaxAd maxAd) {
            AppLog.logInfo(">>>>>> BannerAd onAdDisplayed adUnitId: " + AdReportBase.adInfoMap(maxAd));
        }

        @Override
        public void onAdHidden(final MaxAd maxAd) {
            AppLog.logInfo(">>>>>> BannerAd onAdHidden adUnitId: " + AdReportBase.adInfoMap(maxAd));

        }

        @Override
        public void onAdClicked(final MaxAd maxAd) {
            AppLog.logInfo(">>>>>> BannerAd onAdClicked adUnitId: " + AdReportBase.adInfoMap(maxAd));
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
            // The failure path has no MaxAd, so the unit id, error code and message are logged
            // instead.
            AppLog.logInfo(">>>>>> BannerAd onAdLoadFailed " + adUnitId + " , errorCode: " + error.getCode() + ", errorMsg: " + error.getMessage());
        }

        @Override
        public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {

        }

        @Override
        public void onAdExpanded(final MaxAd maxAd) {

        }

        @Override
        public void onAdCollapsed(final MaxAd maxAd) {

        }
    }
}
