/*
 * Holds a single native ad loader, its current ad and its container view. destroy releases the
 * current ad through the loader and hides the container. reloadAd asks the loader for another ad
 * and does nothing when no loader is set.
 */
package app.ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import app.log.AppLog;

public class NativeAdController extends AdReportBase {
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    private RelativeLayout adContainer;

    public void destroy() {
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    public void reloadAd() {
        AppLog.logInfo(">>>>>>onNativeAdClicked showAd");
        if (nativeAdLoader != null) {
            nativeAdLoader.loadAd();
        }
    }

    /**
     * Holder idiom: class initialization creates the instance once, on the first getInstance call.
     */
    private static class Holder {
        private static final NativeAdController instance = new NativeAdController();
    }

    public static NativeAdController getInstance() {
        return Holder.instance;
    }
}
