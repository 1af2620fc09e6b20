/*
 * Adapts OkHttp's Callback to a two-method result interface. Each response body is decrypted with
 * the current session key from PkKeyManager and passed to onResult together with the HTTP status.
 * Transport failures go to onError.
 */
package app.bridge;

import java.io.IOException;

import app.util.PkKeyManager;
import app.util.XxteaCipher;

import app.log.AppLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class DecryptingCallback implements Callback {

    /**
     * Set by HttpClient just before the call is queued. "bin" reads the body as bytes; anything
     * else, including null, reads it as text.
     */
    private String encoding;


    public abstract void onResult(int httpStatus, String decryptString);

    public abstract void onError(Exception exception);


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String decryptString;
        int code = response.code();
        ResponseBody body = response.body();
        String decryptKey = PkKeyManager.instance.getSessionKey();

        if ("bin".equalsIgnoreCase(encoding)) {
            byte[] bytes = body.bytes();

            try {
                decryptString = XxteaCipher.decryptToString(bytes, decryptKey);
            } catch (Exception e) {
                decryptString = null;
                AppLog.logError("AppReqCallback", "res body decrypt bytes failed: " + e);
            }

        } else {
            String string = body.string();
            AppLog.logTaggedInfo("AppReqCallback", "res body string: " + string);

            try {
                decryptString = XxteaCipher.decryptString(string, decryptKey);
            } catch (Exception e) {
                decryptString = null;
                AppLog.logError("AppReqCallback", "res body decrypt string failed: " + e);
            }
        }
        AppLog.logTaggedInfo("AppReqCallback", "res body decryptString: " + decryptString);


        // Called for every HTTP status, not only 2xx.
        onResult(code, decryptString);
    }

    @Override
    public void onFailure(Call call, IOException e) {

        onError(e);

    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

}
