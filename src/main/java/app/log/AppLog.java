/*
 * Writes to android Log under the tag "WwLog" only while a static enabled flag is set. That flag
 * is persisted in the default SpUtils file under "sp_ww_status". init loads the flag and posts a
 * PrettyLogger event to EventBus. setEnabled updates memory at once and saves the preference
 * asynchronously.
 */
package app.log;

import android.util.Log;

import app.util.ToastUtils;

public abstract class AppLog {
    private static boolean enabled = false;

    public static void init() {
        // SpUtils.init must already have set the context, because the first getDefault call builds
        // SharedPreferences from it.
        AppLog.enabled = SpUtils.getDefault().getBoolean("sp_ww_status", false);
        // BaseLogEvent is abstract, so an empty anonymous subclass wraps the logger (2 methods,
        // offset 1, tag WwLog) for the recording sink.
        EventBus.post(new BaseLogEvent(PrettyLogger.builder().setMethodCount(2).setStackOffset(1).setTag("WwLog").build()) {});
    }

    public static void logError(String tag, String msg) {
        if (AppLog.enabled) {
            Log.e("WwLog", "[" + tag + "] " + msg);
        }
    }

    public static void logInfo(String str) {
        if (enabled) {
            Log.i("WwLog", str);
        }
    }

    public static void showToast(String msg) {
        logInfo("showToastMsg msg: " + msg);
        // The toast is shown whether or not logging is enabled; only the preceding log line is
        // gated.
        ToastUtils.show(msg);
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
        SpUtils.getDefault().putBooleanAsync("sp_ww_status", flag);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logErrorMessage(String str) {
        if (enabled) {
            Log.e("WwLog", str);
        }
    }

    public static void logTaggedInfo(String tag, String msg) {
        if (enabled) {
            Log.i("WwLog", "[" + tag + "] " + msg);
        }
    }
}
