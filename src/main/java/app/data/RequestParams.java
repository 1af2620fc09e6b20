/*
 * Builds the raw key-value maps sent with requests. commonParams supplies seven entries: package,
 * version, request and device IDs, channel, language and time zone. withData and wrapData start
 * from that map and add a "data" entry, while deviceParams builds a separate map of hardware,
 * network and display details. Language and country come from the MultiLanguageUtil locale.
 */
package app.data;

import android.os.Build;
import android.text.TextUtils;

import com.torbero.sunny.App;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.util.DeviceInfo;
import app.util.DisplayUtil;
import app.util.MultiLanguageUtil;

import app.core.AppBuildConfig;

import app.bridge.SdkBridge;

import app.log.AppLog;

/** 请求参数构建 */
public abstract class RequestParams {
    /** 基础参数 */
    public static Map commonParams() {
        // Each call builds a new map, so callers can add entries without affecting other callers.
        Map map = new HashMap(10);
        map.put("pkg", AppBuildConfig.getPackageName());
        map.put("version", AppBuildConfig.getVersionName());
        map.put("requestId", DeviceInfo.getRequestId());
        map.put("deviceId", DeviceInfo.getDeviceId());
        map.put("channel", SdkBridge.getChannelName());
        map.put("lang", getLanguage()); //获取系统语言
        map.put("zoneId", TimeZone.getDefault().getID());
        return map;
    }

    public static String getCountryCode() {
        // Uppercases the locale's country, for example "us" to "US"; a locale with no country
        // gives an empty string.
        return MultiLanguageUtil.getInstance().getLocale().getCountry().toUpperCase();
    }


    public static Map withData(String data) {
        Map map = commonParams();
        // Null or empty data leaves the map without a "data" key, rather than adding an empty
        // value.
        if (!TextUtils.isEmpty(data)) map.put("data", data);
        return map;
    }


    public static Map deviceParams() {
        Map params = new HashMap(20);
        // An exception from any getter stops filling at that point, so the caught case returns a
        // partial map holding only the entries already put.
        try {
            params.put("gaid", AppConfigHolder.gaid);
            params.put("vendor", DeviceInfo.getManufacturer());
            params.put("brand", DeviceInfo.getBrand());
            params.put("carrier", DeviceInfo.getCarrier());
            params.put("manufacturer", DeviceInfo.getManufacturer());
            params.put("model", DeviceInfo.getModel());
            params.put("net", DeviceInfo.getNetworkType());
            params.put("osApiLevel", Build.VERSION.SDK_INT);
            params.put("osv", DeviceInfo.getOsVersion());
            params.put("phoneName", DeviceInfo.getPhoneName());
            params.put("dpi", DeviceInfo.getDpi());
            params.put("ppi", DeviceInfo.getPpi());
            params.put("sh", DisplayUtil.getScreenHeight(App.application));
            params.put("sw", DisplayUtil.getScreenWidth(App.application));
            params.put("ip", DeviceInfo.getIpAddress());
            params.put("root", DeviceInfo.getRootStatus());
            // Appending "" turns the result into a String; a null result becomes the text "null".
            params.put("sid", DeviceInfo.getSid() + "");
            params.put("sim", DeviceInfo.getSimInfo());
            params.put("ua", DeviceInfo.getUserAgent() + "");
            AppLog.logInfo("RequestData ua: " + DeviceInfo.getUserAgent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static Map wrapData(Map data) {
        Map map = commonParams();
        // Unlike withData, this stores data even when it is null or empty.
        map.put("data", data);
        return map;
    }

    //系统语言
    public static String getLanguage() {
        Locale locale = MultiLanguageUtil.getInstance().getLocale();
        return MultiLanguageUtil.getInstance().formatLocale(locale);
    }
}
