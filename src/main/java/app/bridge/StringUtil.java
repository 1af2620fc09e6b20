package app.bridge;

import android.util.Base64;

/**
 * Base64 of the protocol's text bodies.
 */
public abstract class StringUtil {

    public static byte[] decodeToBytes(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    /**
     * One line, without the line breaks of Base64.DEFAULT.
     */
    public static String encodeToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
