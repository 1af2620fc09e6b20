/*
 * Copies four values from a GameConfigData into one static insertion-ordered map that getParams
 * hands out directly, so every caller shares it and sees later changes.
 */
package app.util;

import app.data.GameConfigData;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CommonParams {
    private static Map params = new LinkedHashMap(10);

    public static void fillParams(GameConfigData gameConfigData) {
        // Later calls overwrite the same four keys in place, keeping the order of the first call.
        params.put("netType", gameConfigData.getNetType());
        params.put("appType", gameConfigData.getAppType());
        params.put("deviceId", gameConfigData.getDeviceId());
        params.put("packageName", gameConfigData.getPackageName());
    }

    public static Map getParams() {
        return params;
    }
}
