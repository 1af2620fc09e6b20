/*
 * Adapts the GMA QueryInfo callback to a ScarSignalCallback. A failure passes the error text
 * straight through. A success forwards the stored placement id together with the query string and
 * the QueryInfo object.
 */
package app.gma;

import app.scar.ScarSignalCallback;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class SignalCallback extends QueryInfoGenerationCallback {

    /**
     * Fixed at construction and sent back with the signal, tying each result to its request.
     */
    private String placementId;
    private ScarSignalCallback callback;

    public SignalCallback(String placementId, ScarSignalCallback callback) {
        this.placementId = placementId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        callback.onSignalCollected(placementId, queryInfo.getQuery(), queryInfo);
    }
}
