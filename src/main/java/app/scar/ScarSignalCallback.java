package app.scar;

/**
 * The ad network's answer to a signal request: the signal and the network's own query object, or
 * an error.
 */
public interface ScarSignalCallback {
    void onSignalCollected(String placementId, String signal, Object queryInfo);

    void onFailure(String error);
}
