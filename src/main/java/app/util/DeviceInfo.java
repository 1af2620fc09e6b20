package app.util;

import android.os.Build;

import app.log.AppLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DeviceInfo {

    public static String formatTime(long time) {
        // Creates a new formatter per call because SimpleDateFormat is not thread-safe. Uses the
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = simpleDateFormat.format(new Date(time));
        return date;
    }

    /**
     * Shared cache, filled on the first call. LinkedHashMap keeps insertion order for the logged
     * output.
     */
    private static Map buildInfo = new LinkedHashMap(30);

    public static Map getBuildInfo() {
        // Fills the map only when it is empty. Callers get the cached map itself, so their changes
        // persist.
        if (buildInfo.size() == 0) {
            buildInfo.put("Build.BOARD", Build.BOARD);
            buildInfo.put("Build.BOOTLOADER", Build.BOOTLOADER);
            buildInfo.put("Build.BRAND", Build.BRAND);
            buildInfo.put("Build.ABI", joinWithComma(Build.SUPPORTED_ABIS));
            buildInfo.put("Build.DEVICE", Build.DEVICE);
            buildInfo.put("Build.DISPLAY", Build.DISPLAY);
            buildInfo.put("Build.RadioVersion", Build.getRadioVersion());
            buildInfo.put("Build.FINGERPRINT", Build.FINGERPRINT);
            buildInfo.put("Build.HARDWARE", Build.HARDWARE);
            buildInfo.put("Build.HOST", Build.HOST);
            buildInfo.put("Build.ID", Build.ID);
            buildInfo.put("Build.MANUFACTURER", Build.MANUFACTURER);
            buildInfo.put("Build.MODEL", Build.MODEL);
            buildInfo.put("Build.SERIAL", Build.SERIAL);
            buildInfo.put("Build.PRODUCT", Build.PRODUCT);
            buildInfo.put("Build.TAGS", Build.TAGS);
            buildInfo.put("Build.TIME", formatTime(Build.TIME));
            buildInfo.put("Build.TYPE", Build.TYPE);
            buildInfo.put("Build.USER", Build.USER);
            buildInfo.put("Build.VERSION.RELEASE", Build.VERSION.RELEASE);
            buildInfo.put("Build.VERSION.CODENAME", Build.VERSION.CODENAME);
            buildInfo.put("Build.VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL);
            buildInfo.put("Build.VERSION.SDK_INT", String.valueOf(Build.VERSION.SDK_INT));
            AppLog.logInfo("getBuildInfo: " + buildInfo);
        }
        return buildInfo;
    }

    /**
     * e.g. {"arm64-v8a","armeabi-v7a"} gives "arm64-v8a,armeabi-v7a". An empty array gives "".
     */
    public static String joinWithComma(String[] abis) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < abis.length; i++) {
            buffer.append(abis[i]);
            if (i < abis.length - 1) {
                buffer.append(",");
            }
        }

        return buffer.toString();
    }

    /**
     * True if any supported ABI, not only the primary one, is arm64-v8a.
     */
    public static boolean isArm64() {
        String abis = joinWithComma(Build.SUPPORTED_ABIS).toLowerCase();
        if (abis.contains("arm64-v8a")) {
            return true;
        }
        return false;
    }
}
