/*
 * Stores the server config as JSON under one key of a named SpUtils store, and caches the host and
 * GM base URLs, each built as protocol + "://" + domain. The URL getters rebuild their cache from
 * storage only while it is empty, and saveConfig resets both caches. applyTtl converts the config
 * TTL to milliseconds, posts it on the upload event key and passes it to PkKeyManager.
 */
package app.data;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torbero.et.AppConfigData;

import app.util.PkKeyManager;
import app.util.JsonUtil;

import app.log.SpUtils;

public abstract class AppConfigHolder {
    /**
     * Key on LiveEventBus that applyTtl posts its interval to; it is public and non-final, so
     * reassigning it redirects later posts.
     */
    public static String uploadEventKey = "EVT_PK_UPLOAD";
    private static String cachedHostUrl = "";
    public static String gaid = "";
    private static String cachedGmUrl = "";

    /** 持久化配置。
     *  @param configData 配置数据
     */
    public static void saveConfig(AppConfigData configData) {
        // A null config is ignored. The host cache is updated at once, before the asynchronous
        // write is stored, and the GM cache is cleared so that getGmUrl reads the new config.
        if (configData != null) {
            cachedHostUrl = configData.getProtocol() + "://" + configData.getDomain();
            cachedGmUrl = "";
            String cfgKey = "sp_config_key";
            SpUtils spUtils = SpUtils.getInstanceByName("sp_host_key");
            String configJson = JsonUtil.toJson(configData);
            spUtils.putStringAsync(cfgKey, configJson);
        }
    }

    /**
     * 获取 GM url
     */
    public static String getGmUrl() {
        // If parsing yields null, the cache stays empty, so storage is read again on every later
        // call.
        if (TextUtils.isEmpty(cachedGmUrl)) {
            String cfgKey = "sp_config_key";
            SpUtils spUtils = SpUtils.getInstanceByName("sp_host_key");
            String rawConfig = spUtils.getString(cfgKey, "");
            AppConfigData configData = JsonUtil.fromJson(rawConfig, AppConfigData.class);
            if (configData != null) {
                cachedGmUrl = configData.getGmProtocol() + "://" + configData.getGmDomain();
            }
        }
        return cachedGmUrl;
    }

    public static String getHostUrl() {
        // Uses the same lazy rebuild as getGmUrl, but for the host URL.
        if (TextUtils.isEmpty(cachedHostUrl)) {
            String cfgKey = "sp_config_key";
            SpUtils spUtils = SpUtils.getInstanceByName("sp_host_key");
            String rawConfig = spUtils.getString(cfgKey, "");
            AppConfigData configData = JsonUtil.fromJson(rawConfig, AppConfigData.class);
            if (configData != null) {
                cachedHostUrl = configData.getProtocol() + "://" + configData.getDomain();
            }
        }
        return cachedHostUrl;
    }

    public static AppConfigData loadConfig() {
        String storageKey = "sp_config_key";
        SpUtils spUtils = SpUtils.getInstanceByName("sp_host_key");
        String configJson = spUtils.getString(storageKey, "");
        // When nothing is stored, null is returned without calling the parser.
        if (!TextUtils.isEmpty(configJson)) {
            return JsonUtil.fromJson(configJson, AppConfigData.class);
        }
        return null;
    }

    public static void applyTtl(AppConfigData configData) {
        int ttl;
        int ttlFromSettings = 600 * 1000;
        int ttlSeconds = configData.getTtl() * 1000;
        int ttlWithMargin = -30 * 1000;
        // Milliseconds less 30 s: a ttl of 120 gives 90000, while a ttl of 20 gives -10000, so the
        // full 20000 is kept.
        int calculatedTtl = ttlSeconds + ttlWithMargin;
        // 预留 30 秒余量，不足时不预留
        if (calculatedTtl > 0) {
            ttl = calculatedTtl;
        } else {
            ttl = ttlSeconds;
        }
        // A ttl of 0 or below posts the 600000 ms default, yet setInvalidTime still receives the
        // unadjusted value, for example 0.
        boolean useCalculated = configData.getTtl() * 1000 > 0;
        int intervalMs = useCalculated ? ttl : ttlFromSettings;
        LiveEventBus.get(uploadEventKey).post(intervalMs);
        PkKeyManager.instance.setInvalidTime(ttl);
    }
}
