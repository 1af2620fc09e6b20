/*
 * Persists a single long counter in the default SpUtils store under one fixed key; an unset value
 * reads as 0.
 */
package app.util;

import app.log.SpUtils;

public abstract class AdIpuPrefs {
    static private String ipuRvKey="sp_ad_ipu_rv";

    public static void setAdIpuValue(long count) {
        SpUtils.getDefault().putLongAsync(ipuRvKey, count);
    }

    public static long getAdIpuValue(){
        return SpUtils.getDefault().getLong(ipuRvKey,0L);
    }
}
