/*
 * convert ignores appConfig and reserved and passes only text and key to
 * XxteaCipher.decryptBase64String.
 */
package app.core;

import app.bridge.XxteaCipher;

public abstract class TextHelper {
    public static String convert(AppConfig appConfig, String text, String key, String reserved) {
        return XxteaCipher.decryptBase64String(text, key);
    }
}
