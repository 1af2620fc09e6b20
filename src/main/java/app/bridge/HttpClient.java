/*
 * Builds and queues POST requests on one shared OkHttpClient created when the class loads.
 * doRequest turns a string payload into a body according to a format tag. "bin" sends bytes
 * encrypted by XxteaCipher, "b64" sends an encrypted text string, and any other tag sends the
 * string unchanged as JSON. postBytes sends bytes the caller has already prepared. Every request
 * carries the device id and user agent headers. The format tag is stored on the callback so the
 * response is decoded the same way.
 */
package app.bridge;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import app.util.DeviceInfo;
import app.util.PkKeyManager;
import app.util.XxteaCipher;

import app.core.AppBuildConfig;
import app.core.NetworkClient;

import app.log.AppLog;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class HttpClient {
    static OkHttpClient client;


    static {
        client = NetworkClient.createHttpClient();
    }


    public static void postBinary(String url, String data, DecryptingCallback callback) {
        doRequest(url, data, "bin", callback);
    }

    /**
     * The session key is read on every call, so requests made before a key is stored go out
     * unencrypted. With an empty key or empty data, "bin" produces no bytes and "b64" a null
     * string.
     */
    public static void doRequest(String url, String data, String format, DecryptingCallback callback) {
        try {
            String encryptString;


            if (TextUtils.isEmpty(data)) {
                data = "";
            }
            String sessionKey = PkKeyManager.instance.getSessionKey();

            AppLog.logTaggedInfo("HttpClientApi", "doRequest enc key: " + (TextUtils.isEmpty(sessionKey) ? "<empty>" : "<set>"));

            String encKey;
            if (TextUtils.isEmpty(sessionKey)) {
                encKey = "";
            } else {
                encKey = sessionKey;
            }


            // Example: data "{}" with a non-empty key gives encrypted bytes for "bin". The same
            // data with an empty key leaves encryptedBytes null.
            byte[] encryptedBytes = null;
            if ("bin".equalsIgnoreCase(format)) {
                byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
                if (!(bytes.length > 0 && encKey.length() > 0)) {
                    bytes = null;
                }

                if (bytes != null) {
                    encryptedBytes = XxteaCipher.encryptBytes(bytes, encKey);
                }
                encryptString = null;
            } else {
                if ("b64".equalsIgnoreCase(format)) {
                    byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
                    if (bytes.length > 0 && encKey.length() > 0) {
                        encryptString = XxteaCipher.encryptToEncodedString(bytes, encKey);
                    } else {
                        encryptString = null;
                    }
                } else {
                    encryptString = data;
                }
            }


            RequestBody requestBody;


            if ("bin".equalsIgnoreCase(format)) {
                requestBody = RequestBody.create(MediaType.parse("text/plain"), encryptedBytes);
            } else {
                if ("b64".equalsIgnoreCase(format)) {
                    requestBody = RequestBody.create(MediaType.parse("text/plain"), encryptString);
                } else {
                    requestBody = RequestBody.create(MediaType.parse("application/json"), encryptString);
                }
            }

            AppLog.logTaggedInfo("HttpClientApi", "doRequest requestBody: " + requestBody);


            final String deviceId = DeviceInfo.getDeviceId();
            final String userAgent = DeviceInfo.getUserAgent();
            Request request = new Request.Builder().url(url).header("deviceId", deviceId).header("User-Agent", userAgent).post(requestBody).build();

            Call call = client.newCall(request);
            // The encoding must be set before enqueue so onResponse decodes the body in the
            // matching format.
            callback.setEncoding(format);
            call.enqueue(callback);
        } catch (Exception exception) {
            AppLog.logError("HttpClientApi", "doRequest failed: " + exception);
            if (AppBuildConfig.isDevBuild()) {
                exception.printStackTrace();
            }

            callback.onError(exception);
        }
    }

    public static void postBase64(String url, String data, DecryptingCallback callback) {
        doRequest(url, data, "b64", callback);
    }

    /**
     * Sends data without further encryption and marks the response as "bin". Unlike doRequest, it
     * catches nothing, so exceptions while building the request propagate to the caller.
     */
    public static void postBytes(String url, byte[] data, DecryptingCallback callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), data);
        final String deviceId = DeviceInfo.getDeviceId();
        final String userAgent = DeviceInfo.getUserAgent();
        Request request = new Request.Builder().url(url).header("deviceId", deviceId).header("User-Agent", userAgent).post(requestBody).build();

        Call call = client.newCall(request);
        callback.setEncoding("bin");
        call.enqueue(callback);
    }

}
