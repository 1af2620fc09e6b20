/*
 * Reads a whole asset into memory, turns its trailing bytes into a base-36 string through
 * ByteUtils and keeps that string in a static field for later calls.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public abstract class AssetKeyReader {
    private static String cachedKey = "";

    public static String readAssetKey(Context context, String assetName) {
        String result = "";
        // Once a key is cached it is returned for every later call, whatever assetName is passed;
        // an empty result is not cached, so a failed read is tried again next time.
        if (!TextUtils.isEmpty(cachedKey)) return cachedKey;
        AssetManager am = context.getAssets();
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
             InputStream is = am.open(assetName);
             BufferedInputStream bis = new BufferedInputStream(is, 4096)) {
            byte[] buf = new byte[2048];
            int len;
            while ((len = bis.read(buf)) != -1) bos.write(buf, 0, len);
            // An asset shorter than 294 bytes gives copyOfRange a negative start, which throws;
            // the catch then leaves the result empty.
            byte[] all = bos.toByteArray();
            // The key is taken from the last 294 bytes of the asset.
            byte[] keyBytes = Arrays.copyOfRange(all, all.length - 294, all.length);
            result = ByteUtils.encodeBase36(keyBytes);
            cachedKey = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
