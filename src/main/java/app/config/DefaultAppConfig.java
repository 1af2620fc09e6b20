/*
 * Answers the AppConfig getters from two sources: keys from the JSON resource app_config.json,
 * parsed once in the constructor into params, and device values fetched from DeviceInfo on each
 * call. The file-backed string getters go through value(), which turns an absent or null entry
 * into an empty string and any other entry into its toString text. getParams and getIpuTokenMap
 * hand out the parsed objects themselves. Nothing but params is kept, so device values reflect
 * DeviceInfo at the moment of each call.
 */
package app.config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.core.AppConfig;
import app.util.DeviceInfo;
import app.util.JsonUtil;

/**
 * App values from the settings file app_config.json shipped beside this class; device values from
 * DeviceInfo.
 */
public class DefaultAppConfig implements AppConfig {
    /**
     * Set once in the constructor; every file-backed getter reads from it.
     */
    private final Map<String, Object> params;

    public DefaultAppConfig() {
        // A relative resource name resolves in this class's package; when the file is absent
        // getResourceAsStream returns null, in.readAllBytes() throws NullPointerException, the
        // catch swallows it, and this "{}" is what gets parsed.
        String json = "{}";
        try (InputStream in = DefaultAppConfig.class.getResourceAsStream("app_config.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
        // Parsed as a raw Map, so entries are untyped Objects; value() and getIpuTokenMap convert
        // them on the way out.
        params = JsonUtil.fromJson(json, Map.class);
    }

    private String value(String name) {
        Object value = params.get(name);
        // Example: a missing "channel" key yields "", and a non-string entry yields its toString
        // text rather than failing.
        return value == null ? "" : value.toString();
    }

    @Override
    public Map getParams() {
        return params;
    }

    @Override
    public String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    @Override
    public String getSdkKey() {
        return value("sdkKey");
    }

    @Override
    public String getModel() {
        return DeviceInfo.getModel();
    }

    @Override
    public String getDomain() {
        return value("domain");
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    @Override
    public String getBaseUrl() {
        return value("baseUrl");
    }

    @Override
    public String getGlesVersion() {
        return DeviceInfo.getGlesVersion();
    }

    @Override
    public String getAppVersionCode() {
        return DeviceInfo.getAppVersionCode();
    }

    @Override
    public String getBrand() {
        return DeviceInfo.getBrand();
    }

    @Override
    public String getVendor() {
        return DeviceInfo.getManufacturer();
    }

    @Override
    public String getCarrier() {
        return DeviceInfo.getCarrier();
    }

    @Override
    public String getNetworkType() {
        return DeviceInfo.getNetworkType();
    }

    @Override
    public String getAppKey() {
        return value("appKey");
    }

    @Override
    public String getPackageName() {
        return DeviceInfo.getPackageName();
    }

    @Override
    public String getAdjustAppId() {
        return value("adjustAppId");
    }

    @Override
    public String getSdkVersion() {
        return value("sdkVersion");
    }

    @Override
    public String getAppVersion() {
        return DeviceInfo.getAppVersionName();
    }

    @Override
    public String getAppName() {
        return DeviceInfo.getAppName();
    }

    @Override
    public String getChannel() {
        return value("channel");
    }

    @Override
    public String getAssetKeyName() {
        return value("assetKeyName");
    }

    @Override
    public String getBannerAdId() {
        return value("bannerAdId");
    }

    @Override
    public String getInterstitialAdId() {
        return value("interstitialAdId");
    }

    @Override
    public String getRewardAdId() {
        return value("rewardAdId");
    }

    @Override
    public String getBigoAppId() {
        return value("bigoAppId");
    }

    @Override
    public String getBigoInterstitialAdId() {
        return value("bigoInterstitialAdId");
    }

    @Override
    public String getBigoRewardAdId() {
        return value("bigoRewardAdId");
    }

    @Override
    public String getCashUiEventToken() {
        return value("cashUiEventToken");
    }

    @Override
    public String getCpTaAppId() {
        return value("cpTaAppId");
    }

    @Override
    public String getCpTaServerUrl() {
        return value("cpTaServerUrl");
    }

    @Override
    public String getD0CountToken() {
        return value("d0CountToken");
    }

    @Override
    public String getGmPath() {
        return value("gmPath");
    }

    @Override
    public String getStartUpPath() {
        return value("startUpPath");
    }

    @Override
    public Map getIpuTokenMap() {
        // Unlike the string getters, this returns null when the key is absent and throws
        // ClassCastException if the entry is not a Map.
        return (Map) params.get("ipuTokenMap");
    }

    @Override
    public String getTaAppId() {
        return value("taAppId");
    }

    @Override
    public String getTaServerUrl() {
        return value("taServerUrl");
    }
}
