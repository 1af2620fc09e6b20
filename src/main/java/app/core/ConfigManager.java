/*
 * Provides one process-wide AppConfig by forwarding every interface getter to a delegate object.
 * getInstance lazily creates the single instance. initDelegate installs the delegate, and it must
 * run before any getter: until then the delegate is null and each forwarding call throws
 * NullPointerException. getKeyUrl is the one method with its own logic. It prefers a URL saved in
 * shared preferences and falls back to the delegate's base URL.
 */
package app.core;

import android.text.TextUtils;

import java.util.Map;

import app.config.DefaultAppConfig;
import app.log.AppLog;
import app.log.SpUtils;

public class ConfigManager implements AppConfig {

    /**
     * Held for the life of the process once created; getInstance is the only code that assigns it.
     */
    private static ConfigManager instance;
    // Delegate that provides the AppConfig values
    private AppConfig delegate;

    /**
     * Double-checked creation. The outer null test skips locking once the instance exists. The
     * inner test stops two threads that both passed the outer test from each constructing an
     * instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Resolution order: a non-empty value stored under "sp_url_new_key" in the "sp_url_key"
     * preferences wins. A null or empty stored value falls through to the configured base URL.
     */
    public String getKeyUrl() {
        // 先从Sp获取
        String url = SpUtils.getInstanceByName("sp_url_key").getString("sp_url_new_key", "");
        // 再从当前类获取
        if (!TextUtils.isEmpty(url))
            return url;

        // This fallback reads through the delegate, so it also needs initDelegate to have run.
        String baseUrl = getBaseUrl();
        AppLog.logInfo("getKeyUrl: " + baseUrl);
        return baseUrl;
    }

    /**
     * Private so that getInstance remains the only way to obtain an instance.
     */
    private ConfigManager() {

    }

    /**
     * The appKey argument is not read. Each call replaces the current delegate with a new
     * DefaultAppConfig, so all getters answer from the newest one.
     */
    public void initDelegate(String appKey) {
        delegate = new DefaultAppConfig();
    }


    /**
     * Every getter below forwards unchanged to the delegate, adding no caching, defaults or null
     * handling.
     */
    @Override
    public Map getParams() {
        return delegate.getParams();
    }

    @Override
    public String getOsVersion() {
        return delegate.getOsVersion();
    }

    @Override
    public String getSdkKey() {
        return delegate.getSdkKey();
    }

    @Override
    public String getModel() {
        return delegate.getModel();
    }

    @Override
    public String getDomain() {
        return delegate.getDomain();
    }

    public String getDeviceId() {
        return delegate.getDeviceId();
    }

    public String getBaseUrl() {
        return delegate.getBaseUrl();
    }

    public String getGlesVersion() {
        return delegate.getGlesVersion();
    }

    public String getAppVersionCode() {
        return delegate.getAppVersionCode();
    }

    public String getBrand() {
        return delegate.getBrand();
    }

    public String getVendor() {
        return delegate.getVendor();
    }

    public String getCarrier() {
        return delegate.getCarrier();
    }

    public String getNetworkType() {
        return delegate.getNetworkType();
    }

    public String getAppKey() {
        return delegate.getAppKey();
    }

    public String getPackageName() {
        return delegate.getPackageName();
    }

    public String getAdjustAppId() {
        return delegate.getAdjustAppId();
    }

    public String getSdkVersion() {
        return delegate.getSdkVersion();
    }

    public String getAppVersion() {
        return delegate.getAppVersion();
    }

    public String getAppName() {
        return delegate.getAppName();
    }

    public String getChannel() {
        return delegate.getChannel();
    }

    public String getAssetKeyName() {
        return delegate.getAssetKeyName();
    }

    public String getBannerAdId() {
        return delegate.getBannerAdId();
    }

    public String getInterstitialAdId() {
        return delegate.getInterstitialAdId();
    }

    public String getRewardAdId() {
        return delegate.getRewardAdId();
    }

    public String getBigoAppId() {
        return delegate.getBigoAppId();
    }

    public String getBigoInterstitialAdId() {
        return delegate.getBigoInterstitialAdId();
    }

    public String getBigoRewardAdId() {
        return delegate.getBigoRewardAdId();
    }

    public String getCashUiEventToken() {
        return delegate.getCashUiEventToken();
    }

    public String getCpTaAppId() {
        return delegate.getCpTaAppId();
    }

    public String getCpTaServerUrl() {
        return delegate.getCpTaServerUrl();
    }

    public String getD0CountToken() {
        return delegate.getD0CountToken();
    }

    public String getGmPath() {
        return delegate.getGmPath();
    }

    public String getStartUpPath() {
        return delegate.getStartUpPath();
    }

    public Map getIpuTokenMap() {
        return delegate.getIpuTokenMap();
    }

    public String getTaAppId() {
        return delegate.getTaAppId();
    }

    public String getTaServerUrl() {
        return delegate.getTaServerUrl();
    }

}
