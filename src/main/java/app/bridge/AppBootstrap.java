/*
 * Drives the app's startup network exchanges. submitKey creates a session key, RSA-encrypts it
 * with a public key read from assets and posts it, then parses the returned configuration into
 * AppConfigHolder, SharedState and an event-bus message. getServerTime and startUp send their
 * payloads through HttpClient, which encrypts them with the session key held by PkKeyManager. Each
 * response arrives on a DecryptingCallback that hands back decrypted text. getServerTime falls
 * back to a locally built time result so its callback gets a JSON string, while startUp forwards
 * its parsed data on the event bus.
 */
package app.bridge;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torbero.et.AppConfigData;
import com.torbero.et.AppResult;
import com.torbero.et.AppTmData;
import com.torbero.sunny.App;
import com.torbero.sunny.AppTypeRef;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TimeZone;

import app.data.AppConfigHolder;
import app.data.RequestParams;
import app.data.SharedState;

import app.util.AssetKeyReader;
import app.util.JsonUtil;
import app.util.MultiLanguageUtil;
import app.util.PkKeyManager;
import app.util.RsaUtil;
import app.util.TimeZoneUtil;

import app.core.ConfigManager;

import app.log.AppLog;

public abstract class AppBootstrap {
    /**
     * Toast texts resolved once, when the class is first loaded: netErrorMsg is shown for
     * transport failures and reqErrorMsg for empty or unparsable responses.
     */
    public static final String netErrorMsg = App.getString("msg_net_error");
    public static final String reqErrorMsg = App.getString("msg_req_error");


    /**
     * Asks the server for time data and gives the caller one JSON string in AppResult form, sent
     * with the "b64" format. A null callback is allowed, and the result is then dropped.
     */
    public static void getServerTime(ValueCallback<String> callback) {
        Map<String, Object> params = RequestParams.commonParams();
        String countryCode = SdkBridge.getCountryStr();
        params.put("countryCode", countryCode);

        String requestString = JsonUtil.toJson(params);
        AppLog.logInfo("getServerTime requestString: " + requestString);

        String gmHost = AppConfigHolder.getGmUrl();
        String gmPath = ConfigManager.getInstance().getGmPath();
        String url = gmHost + gmPath;
        DecryptingCallback httpCallback = new DecryptingCallback() {

            @Override
            public void onResult(int httpStatus, String decryptString) {
                AppLog.logInfo("getServerTime responseString: " + decryptString);
                String serverTime = decryptString;
                // The server's decrypted text is passed through unchanged only when it is
                // non-empty and its code is 0. An empty body, which is also what a decryption
                // failure yields, or any non-zero code switches to the locally built time.
                if (!TextUtils.isEmpty(decryptString)) {
                    AppResult<AppTmData> response = JsonUtil.fromJson(decryptString, AppTypeRef.tmDataType);
                    if (response.getCode() != 0) {
                        serverTime = getTempServerTime();
                    }
                } else {
                    serverTime = getTempServerTime();
                }
                if (callback != null) {
                    callback.onValue(serverTime);
                }
            }

            @Override
            public void onError(Exception exception) {
                // Network failures, and errors thrown while building the request, still end in one
                // callback value built from the device clock.
                AppLog.logErrorMessage("getServerTime fail: " + exception);
                String tempServerTime = getTempServerTime();
                if (callback != null) {
                    callback.onValue(tempServerTime);
                }
            }
        };
        HttpClient.postBase64(url, requestString, httpCallback);
    }


    /**
     * Sends a freshly generated session key to the key endpoint. The key is wrapped in the common
     * request data and RSA-encrypted with a public key read from an asset file. On success the
     * returned configuration is copied into shared state.
     */
    public static void submitKey() {
        final String key = PkKeyManager.instance.generateSessionKey();
        Map<String, String> params = RequestParams.withData(key);
        String requestString = JsonUtil.toJson(params);
        // The key value is masked in the log so the session key itself is not written out.
        AppLog.logInfo("keySubmit requestString: " + requestString.replace(key, "<set>"));

        // If reading the asset key or encrypting fails, the error is logged and dataArr stays
        // null, but the request is still posted.
        byte[] dataArr = null;
        try {
            String assetKeyName = ConfigManager.getInstance().getAssetKeyName();
            String assetKey = AssetKeyReader.readAssetKey(App.application.getApplicationContext(), assetKeyName);

            dataArr = RsaUtil.rsaEncrypt(requestString.getBytes(StandardCharsets.UTF_8), assetKey);
        } catch (Exception exception) {
            AppLog.logErrorMessage("keySubmit request param failed: " + exception);
            exception.printStackTrace();
        }

        String url = ConfigManager.getInstance().getKeyUrl();
        // The reply is decrypted with the key PkKeyManager returns. Because postBytes sets the
        // "bin" encoding, the body is read as bytes.
        DecryptingCallback httpCallback = new DecryptingCallback() {

            @Override
            public void onResult(int httpStatus, String decryptString) {
                try {
                    // The key is saved before the body is examined, so it is kept even when the
                    // response turns out empty or unparsable.
                    PkKeyManager.instance.saveKey(key);
                    AppLog.logInfo("keySubmit httpStatus: " + httpStatus);
                    AppLog.logInfo("keySubmit responseString: " + decryptString);

                    if (!TextUtils.isEmpty(decryptString)) {
                        AppResult<AppConfigData> response = JsonUtil.fromJson(decryptString, AppTypeRef.configType);
                        if (response != null && response.getData() != null) {
                            AppConfigData configData = response.getData();
                            // Subscribers on "app_event_kn" receive the config before it is
                            // persisted and before SharedState is updated, so they should read
                            // from the posted object rather than SharedState.
                            LiveEventBus.get("app_event_kn").post(configData);


                            AppConfigHolder.saveConfig(configData);
                            AppConfigHolder.applyTtl(configData);


                            // Each SharedState field is overwritten with the server value,
                            // including any nulls the response carries.
                            SharedState.agreementUrl = configData.getAgreementUrl();
                            SharedState.privacyUrl = configData.getPrivacyUrl();
                            SharedState.timestamp = configData.getTimestamp();
                            SharedState.utcDate = configData.getUtcDate();
                            SharedState.country = configData.getCountry();
                            SharedState.ip = configData.getIp();
                            SharedState.province = configData.getProvince();
                            SharedState.city = configData.getCity();
                            SharedState.taSwitch = configData.getTaSwitch();
                            SharedState.enterMainSceneDelayMillis = configData.getEnterMainSceneDelayMillis();
                            SharedState.rvIntAdBiddingSwitch = configData.getRvIntAdBiddingSwitch();
                            SharedState.ipuMap = configData.getIpuMap();
                            SharedState.adNetwork = configData.getAdNetwork();
                            SharedState.rewardMsgOn = configData.getRewardMsgOn();
                            SharedState.ignoreAttrSource = configData.getIgnoreAttrSource();
                            if (!TextUtils.isEmpty(SharedState.country)) {
                                // Map the country to a code; for "CN" use the province's code when one is mapped
                                String countryCode = MultiLanguageUtil.countryCodes.get(SharedState.country);
                                String regionCode = "CN";
                                // Example: if country maps to "CN" and province maps to code P,
                                // countryCode becomes P. If the province has no entry, it stays
                                // "CN". If country maps to another code C, it is C. If country has
                                // no entry, regionCode is null and countryCode falls back to the
                                // raw country string.
                                if ("CN".equalsIgnoreCase(countryCode)) {
                                    String provinceCode = MultiLanguageUtil.countryCodes.get(SharedState.province);
                                    if (!TextUtils.isEmpty(provinceCode)) {
                                        regionCode = provinceCode;
                                    }
                                } else {
                                    regionCode = countryCode;
                                }
                                SharedState.countryCode = TextUtils.isEmpty(regionCode) ? SharedState.country : regionCode;
                            }

                            // Only a parsed response with data sets the upload flag to true. A
                            // parse failure leaves the flag as it was, while a network error sets
                            // it to false.
                            PkKeyManager.instance.setUploadSuccess(true);

                        } else {
                            AppLog.logErrorMessage("keySubmit response parse failed");
                            AppLog.showToast(reqErrorMsg);
                        }
                    } else {
                        AppLog.logErrorMessage("keySubmit response is null");
                        AppLog.showToast(reqErrorMsg);
                    }
                } catch (Exception exception) {
                    // An exception thrown after some SharedState fields were already assigned
                    // leaves those assignments in place; it is logged and shown as the request
                    // error toast.
                    exception.printStackTrace();
                    AppLog.logErrorMessage("keySubmit onResponse failed: " + exception);
                    AppLog.showToast(reqErrorMsg);
                }
            }

            @Override
            public void onError(Exception exception) {
                PkKeyManager.instance.setUploadSuccess(false);
                AppLog.logErrorMessage("keySubmit error: " + exception);
                AppLog.showToast(netErrorMsg);
            }
        };
        HttpClient.postBytes(url, dataArr, httpCallback);
    }


    /**
     * Builds a success result (code 0, message "success") from the device clock, so callers can
     * parse it exactly like a server reply. TimeZoneUtil computes three timestamps: a host time
     * for Asia/Shanghai with offset 0, the device's default zone with its own hour offset, and
     * America/New_York with its offset.
     */
    public static String getTempServerTime() {
        AppResult<AppTmData> response = new AppResult<>();
        response.setCode(0);
        response.setMsg("success");
        AppTmData tmData = new AppTmData();


        String defaultZoneId = "Asia/Shanghai";
        int defaultZoneOffset = 0;
        long hostTimestamp = TimeZoneUtil.getZoneTimestamp(defaultZoneId, defaultZoneOffset);
        tmData.setHostTime(hostTimestamp);

        TimeZone timeZone = TimeZone.getDefault();
        String osId = timeZone.getID();
        long osTimestamp = TimeZoneUtil.getZoneTimestamp(osId, TimeZoneUtil.getZoneOffsetHours(osId));
        tmData.setDateTime(osTimestamp);

        String usZoneId = "America/New_York";
        int usOffset = TimeZoneUtil.getZoneOffsetHours(usZoneId);
        long usTimestamp = TimeZoneUtil.getZoneTimestamp(usZoneId, usOffset);
        tmData.setServerTimestamp(usTimestamp);

        response.setData(tmData);
        // Serialized to JSON so it has the same string form that getServerTime otherwise passes
        // through from the server.
        String tmpResponseStr = JsonUtil.toJson(response);
        AppLog.logInfo("getServerTime use temp data: " + tmpResponseStr);
        return tmpResponseStr;
    }


    /**
     * Posts the device parameters, wrapped as request data, to the start-up path with the "bin"
     * format. The parsed data is forwarded on the "app_event_startup" channel.
     */
    public static void startUp() {
        Map<String, Object> deviceParams = RequestParams.deviceParams();
        Map<String, Object> params = RequestParams.wrapData(deviceParams);

        String requestString = JsonUtil.toJson(params);

        String hostUrl = AppConfigHolder.getHostUrl();
        String startUpPath = ConfigManager.getInstance().getStartUpPath();
        String url = hostUrl + startUpPath;
        DecryptingCallback httpCallback = new DecryptingCallback() {

            @Override
            public void onResult(int httpStatus, String decryptString) {
                try {
                    AppLog.logInfo("startUp response str: " + decryptString);


                    if (!TextUtils.isEmpty(decryptString)) {
                        AppResult response = JsonUtil.fromJson(decryptString, AppTypeRef.startEventType);
                        // A null parse result is dropped silently, but a result whose data is null
                        // is still posted.
                        if (response != null) {
                            LiveEventBus.get("app_event_startup").post(response.getData());
                        }
                    } else {
                        AppLog.logErrorMessage("startUp response is null");
                    }
                } catch (Exception exception) {
                    AppLog.logErrorMessage("startUp request failed: " + exception);
                }
            }

            @Override
            public void onError(Exception exception) {
                // Failures are only logged. Unlike submitKey, no toast is shown and no event is
                // posted, so listeners receive nothing.
                AppLog.logErrorMessage(">>>>>> startUp failed: " + exception);

            }
        };
        HttpClient.postBinary(url, requestString, httpCallback);
    }


}
