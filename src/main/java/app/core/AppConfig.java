/*
 * Declares the read-only set of configuration values the app asks for: device details, app
 * identity, server URLs, ad and analytics identifiers, and tokens. Every getter takes no arguments
 * and returns a String, except getParams and getIpuTokenMap, which return a raw Map.
 */
package app.core;

import java.util.Map;

public interface AppConfig {

    /**
     * Raw Map, so callers get no key or value types and must cast entries themselves.
     */
    Map getParams();

    String getOsVersion();

    String getSdkKey();

    String getModel();

    String getDomain();

    String getDeviceId();

    String getBaseUrl();

    String getGlesVersion();

    String getAppVersionCode();

    String getBrand();

    String getVendor();

    String getCarrier();

    String getNetworkType();

    String getAppKey();

    String getPackageName();

    String getAdjustAppId();

    String getSdkVersion();

    String getAppVersion();

    String getAppName();

    String getChannel();

    String getAssetKeyName();

    String getBannerAdId();

    String getInterstitialAdId();

    String getRewardAdId();

    String getBigoAppId();

    String getBigoInterstitialAdId();

    String getBigoRewardAdId();

    String getCashUiEventToken();

    String getCpTaAppId();

    String getCpTaServerUrl();

    String getD0CountToken();

    String getGmPath();

    String getStartUpPath();

    Map getIpuTokenMap();

    String getTaAppId();

    String getTaServerUrl();

}
