/*
 * Routes one network signal request back to its caller. On success it stores the query object in
 * the shared ScarAdapterFactory under the placement id, then forwards placement and signal with
 * the game object id fixed at construction; on failure it only forwards the error.
 */
package app.scar;

import com.unity3d.scar.adapter.common.olO01oolo0loo_2;

/**
 * Passes a network's answer on to the request listener, after keeping the query object in the
 * adapter factory.
 */
public class ScarSignalListener implements ScarSignalCallback {
    private final olO01oolo0loo_2 gameObjectId;
    private final ScarAdapterFactory adapterFactory;
    private final ScarRequestListener requestListener;

    public ScarSignalListener(olO01oolo0loo_2 gameObjectId, ScarAdapterFactory adapterFactory, ScarRequestListener requestListener) {
        this.gameObjectId = gameObjectId;
        this.adapterFactory = adapterFactory;
        this.requestListener = requestListener;
    }

    @Override
    public void onSignalCollected(String placementId, String signal, Object queryInfo) {
        // Stored before notifying, so a listener that reacts by loading this placement already
        // finds the query object.
        adapterFactory.putQueryInfo(placementId, queryInfo);
        requestListener.onSignalCollected(gameObjectId, placementId, signal);
    }

    @Override
    public void onFailure(String error) {
        requestListener.onSignalError(gameObjectId, error);
    }
}
