/*
 * Vibrates the device for a requested number of milliseconds, using a Vibrator looked up lazily
 * from the activity stored by setActivity and cached in a static field. setActivity must run
 * before the first vibrate with a positive duration, or the lookup dereferences a null activity.
 * cancelVibrate stops the cached vibrator and does nothing if vibrate never obtained one.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.torbero.sunny.AppActivity;

import app.log.AppLog;

public abstract class VibrateUtils {
    private static AppActivity activity;
    private static Vibrator vibrator;

    public static void vibrate(int durationMs) {
        AppLog.logInfo("setVibrator duration " + durationMs);
        // The duration is logged before this check, so a value of 0 or -5 still logs but returns
        // before any vibrator lookup.
        if (durationMs <= 0) {
            return;
        }
        if (vibrator == null) {
            // On API 31 (S) and above the default vibrator comes from VibratorManager; older
            // versions use VIBRATOR_SERVICE directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                vibrator = ((VibratorManager) activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
            } else {
                vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            }
        }
        if (vibrator != null) {
            // On API 26 (O) and above the duration is wrapped in a one-shot effect at default
            // amplitude; older versions use the plain duration overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect oneShot = VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(oneShot);
            } else {
                vibrator.vibrate(durationMs);
            }
        }
    }

    public static void cancelVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public static void setActivity(AppActivity mainActivity) {
        activity = mainActivity;
    }
}
