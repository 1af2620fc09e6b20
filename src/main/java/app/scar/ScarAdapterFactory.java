package app.scar;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the query object of each placement's latest signal, for the ad loaded with that signal.
 */
public class ScarAdapterFactory {
    private final Map<String, Object> queryInfos = new HashMap<>();

    public synchronized void putQueryInfo(String placementId, Object queryInfo) {
        queryInfos.put(placementId, queryInfo);
    }

    public synchronized Object getQueryInfo(String placementId) {
        return queryInfos.get(placementId);
    }
}
