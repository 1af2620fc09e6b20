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

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device values for requests, trackers and the test screen. init must run first; every value is
 * read when asked for.
 */
public abstract class DeviceInfo2 {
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
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Physical pixels per inch of the screen. */
    public static int getPpi() {
        return Math.round(context.getResources().getDisplayMetrics().xdpi);
    }

    private static NetworkCapabilities capabilities() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    /** "none" without an active network, else "wifi", "mobile" or "other". */
    public static String getNetworkType() {
        NetworkCapabilities caps = capabilities();
        if (caps == null) {
            return "none";
        }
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
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return 1;
        }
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
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public static String getRamSize() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return Formatter.formatFileSize(context, info.totalMem);
    }

    public static String getRomUsableSize() {
        return Formatter.formatFileSize(context, new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes());
    }

    public static String getRomTotalSize() {
        return Formatter.formatFileSize(context, new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
    }
}
