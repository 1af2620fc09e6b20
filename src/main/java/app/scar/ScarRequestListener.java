package app.scar;

import com.unity3d.scar.adapter.common.olO01oolo0loo_2;

/**
 * Receives the outcome of one signal request, tagged with the game object that asked for it.
 */
public interface ScarRequestListener {
    void onSignalCollected(olO01oolo0loo_2 gameObjectId, String placementId, String signal);

    void onSignalError(olO01oolo0loo_2 gameObjectId, String error);
}
