/*
 * Abstract shape of a network's signal collector: subclasses collect for a given placement or
 * without one and report to a ScarRequestListener under the game object id they were given.
 */
package app.scar;

import android.content.Context;

import com.unity3d.scar.adapter.common.olO01oolo0loo_2;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

/**
 * An ad network's way of collecting SCAR signals for Unity.
 */
public abstract class SignalProviderBase {
    public abstract void collectSignals(Context context, String placementId, UnityAdFormat unityAdFormat, olO01oolo0loo_2 signalCollectionGameObjectId, ScarRequestListener scarRequestListener);

    public abstract void collectSignalsWithoutPlacementId(Context context, UnityAdFormat unityAdFormat, olO01oolo0loo_2 signalCollectionGameObjectId, ScarRequestListener scarRequestListener);

    /**
     * Errors go out through onSignalError, tagged with the same game object id.
     */
    protected void reportError(String msg, olO01oolo0loo_2 signalCollectionGameObjectId, ScarRequestListener scarRequestListener) {
        scarRequestListener.onSignalError(signalCollectionGameObjectId, msg);
    }
}
