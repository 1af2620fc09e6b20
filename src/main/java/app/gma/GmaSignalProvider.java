/*
 * Collects SCAR signals through the Google Mobile Ads QueryInfo API. collectSignals builds an
 * empty AdRequest and wraps the caller's listener and game object id in a ScarSignalListener. It
 * wraps that in a SignalCallback tagged with the placement id, then asks QueryInfo.generate for a
 * query of the mapped format. The result arrives later through SignalCallback. A request without a
 * placement id never reaches QueryInfo and is reported as an error through the base class.
 */
package app.gma;

import app.scar.ScarAdapterFactory;
import app.scar.ScarRequestListener;
import app.scar.ScarSignalListener;
import app.scar.SignalProviderBase;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

public class GmaSignalProvider extends SignalProviderBase {
    /**
     * The same factory is handed to every ScarSignalListener built by collectSignals.
     */
    private ScarAdapterFactory adapterFactory;

    public GmaSignalProvider(ScarAdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    @Override
    public void collectSignals(Context context, String placementId, UnityAdFormat unityAdFormat, com.unity3d.scar.adapter.common.olO01oolo0loo_2 signalCollectionGameObjectId, ScarRequestListener scarRequestListener) {
        AdRequest request = new AdRequest.Builder().build();
        SignalCallback signalCallback = new SignalCallback(placementId, new ScarSignalListener(signalCollectionGameObjectId, adapterFactory, scarRequestListener));
        QueryInfo.generate(context, toAdFormat(unityAdFormat), request, signalCallback);
    }

    /**
     * Maps the three Unity formats one to one; any other value falls through to BANNER.
     */
    public AdFormat toAdFormat(UnityAdFormat unityAdFormat) {
        switch (unityAdFormat) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
        }
        return AdFormat.BANNER;
    }

    @Override
    public void collectSignalsWithoutPlacementId(Context context, UnityAdFormat unityAdFormat, com.unity3d.scar.adapter.common.olO01oolo0loo_2 signalCollectionGameObjectId, ScarRequestListener scarRequestListener) {
        // Goes to the base class reportError instead of QueryInfo, so the listener receives a
        // failure and never a signal.
        String msg = "GMA v2000 - SCAR signal retrieval without a placementId not relevant";
        reportError(msg, signalCollectionGameObjectId, scarRequestListener);
    }
}
