/*
 * Reads app, device, network and hardware values from Android system services and Build fields,
 * all through one Context stored by init. Small private helpers share lookups: packageInfo feeds
 * both version getters, telephony feeds the carrier and SIM getters, and capabilities feeds the
 * network type and VPN checks. Only getBuildInfo keeps its result; it fills a static map once and
 * returns that same map afterward.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.webkit.WebSettings;

import app.log.AppLog;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Device values for requests, trackers and the test screen. init must run first; every value is
 * read when asked for.
 */
public abstract class DeviceInfo {
    /**
     * Holds the application context rather than the caller's, so the static reference does not pin
     * an activity. It is null until init runs, and every getter that uses it throws
     * NullPointerException before then.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 asks for basic fields only, which is enough for the version name and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionName() {
        return packageInfo().versionName;
    }

    public static String getAppVersionCode() {
        // The int versionCode is returned as text; for example, 42 becomes "42".
        return String.valueOf(packageInfo().versionCode);
    }

    /**
     * The Android id: readable from App start, before the advertising id is fetched, and stable
     * for this app on this device.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A new id for every request. */
    public static String getRequestId() {
        return UUID.randomUUID().toString();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device name the user sees in settings; null when none is set. */
    public static String getPhoneName() {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Name of the mobile network the device is registered on. */
    public static String getCarrier() {
        return telephony().getNetworkOperatorName();
    }

    /** Provider name of the SIM. */
    public static String getSimInfo() {
        return telephony().getSimOperatorName();
    }

    /** MCC+MNC of the SIM, "" without one. */
    public static String getSid() {
        return telephony().getSimOperator();
    }

    public static int getDpi() {
        // This is the density bucket (such as 320 or 480), unlike the measured xdpi used by
        // getPpi.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Physical pixels per inch of the screen. */
    public static int getPpi() {
        // Uses the horizontal axis only; a measured 403.41 rounds to 403.
        return Math.round(context.getResources().getDisplayMetrics().xdpi);
    }

    private static NetworkCapabilities capabilities() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives null when there is no active network, and both callers treat null as having no
        // network.
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    /** "none" without an active network, else "wifi", "mobile" or "other". */
    public static String getNetworkType() {
        NetworkCapabilities caps = capabilities();
        if (caps == null) {
            return "none";
        }
        // Wifi is tested before cellular, so a network reporting both transports counts as "wifi".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "mobile" : "other";
    }

    /** True when the active network goes through a VPN. */
    public static boolean getVpnStatus() {
        NetworkCapabilities caps = capabilities();
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /** 1 for a build signed with test keys or an su binary in a usual place, else 0. */
    public static int getRootStatus() {
        // Build.TAGS can be null, hence the check before contains.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return 1;
        }
        // Only checks whether a file named su exists in these three directories; nothing is run.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return 1;
            }
        }
        return 0;
    }

    /** First IPv4 address of an interface that is up, other than loopback; "" when none. */
    public static String getIpAddress() {
        try {
            // Interfaces and addresses are taken in the order the system lists them, and IPv6
            // addresses are skipped. Any exception during the walk is printed, and the method then
            // returns "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(context);
    }

    public static String getGlesVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The text is the major.minor GLES version the device reports, for example "3.2".
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public static String getRamSize() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is the total RAM, formatted by the platform Formatter, so units and digits
        // follow the context's locale.
        return Formatter.formatFileSize(context, info.totalMem);
    }

    public static String getRomUsableSize() {
        // Both storage getters read the data partition; this one counts bytes available to apps,
        // and getRomTotalSize counts the whole partition.
        return Formatter.formatFileSize(context, new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes());
    }

    public static String getRomTotalSize() {
        return Formatter.formatFileSize(context, new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
    }

    public static String formatTime(long time) {
        // Uses the device's default time zone and locale. A new formatter is made on every call,
        // so no SimpleDateFormat instance is shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Filled once by getBuildInfo and kept for the life of the process. The LinkedHashMap keeps
     * insertion order, so the log lists fields in the order they were added; capacity 30 covers
     * the 23 entries.
     */
    private static Map buildInfo = new LinkedHashMap(30);

    public static Map getBuildInfo() {
        // An empty map marks the first call. Later calls return the same map object, so a caller's
        // changes to it stay visible to everyone.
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

    public static String joinWithComma(String[] abis) {
        StringBuffer buffer = new StringBuffer();
        // The separator goes only between items: {"arm64-v8a","armeabi-v7a"} gives
        // "arm64-v8a,armeabi-v7a", and an empty array gives "".
        for (int i = 0; i < abis.length; i++) {
            buffer.append(abis[i]);
            if (i < abis.length - 1) {
                buffer.append(",");
            }
        }

        return buffer.toString();
    }

    public static boolean isArm64() {
        // A substring test on the joined list, so the result is true when any supported ABI is
        // arm64-v8a, not only the first.
        String abis = joinWithComma(Build.SUPPORTED_ABIS).toLowerCase();
        if (abis.contains("arm64-v8a")) {
            return true;
        }
        return false;
    }
}
