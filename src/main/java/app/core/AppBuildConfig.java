/*
 * Static methods return fixed build values: version name and code, platform code, store name,
 * package name, domain suffix, channel and several on/off flags. isRestricted is the only derived
 * value, and it combines isTestMode with the list from getWhiteList (WhiteList.whiteList) and
 * AppConfigHolder.gaid.
 */
package app.core;

import com.torbero.sunny.WhiteList;

import java.util.List;

import app.data.AppConfigHolder;

public abstract class AppBuildConfig {
    public static boolean isDevBuild() {
        return false;
    }

    /**
     * True only when test mode is on and the whitelist is empty or lacks
     * AppConfigHolder.gaid. isTestMode returns false, so this always returns false.
     */
    public static boolean isRestricted() {
        boolean isTest = isTestMode();
        boolean restricted = false;
        if (isTest) {
            // getWhiteList hands back the shared WhiteList.whiteList itself, so this check sees
            // whatever that list holds at call time.
            List devIds = getWhiteList();
            // The size check runs first and short-circuits, so an empty list restricts without
            // calling contains; a list that holds the gaid leaves restricted false.
            if (devIds.size() <= 0 || !devIds.contains(AppConfigHolder.gaid)) {
                restricted = true;
            }
        }
        return restricted;
    }

    public static String getDomainSuffix() {
        return ".appserver.example";
    }

    public static List getWhiteList() {
        return WhiteList.whiteList;
    }

    public static String getVersionName() {
        return "1.0.1";
    }

    public static int getVersionCode() {
        return 2;
    }

    public static String getChannel() {
        return "";
    }

    public static String getPlatformCode() {
        return "1";
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static String getStoreName() {
        return "google";
    }

    public static String getPackageName() {
        return "com.torbero.sunny";
    }

    public static boolean isTestMode() {
        return false;
    }

}
