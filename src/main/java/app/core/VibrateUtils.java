package app.core;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.torbero.sunny.AppActivity;

import app.log.AppLog;

/**
 * Holds one lazily fetched Vibrator. setActivity must run before the first positive vibrate call,
 * since the lookup reads activity.
 */
public abstract class VibrateUtils {
    private static AppActivity activity;
    private static Vibrator vibrator;

    public static void vibrate(int i) {
        AppLog.logInfo("setVibrator duration " + i);
        if (i <= 0) {
            return;
        }
        if (vibrator == null) {
            // API 31 and up gets the default vibrator through VibratorManager; older levels use
            // the vibrator service.
            if (Build.VERSION.SDK_INT >= 31) {
                vibrator = ((VibratorManager) activity.getSystemService("vibrator_manager")).getDefaultVibrator();
            } else {
                vibrator = (Vibrator) activity.getSystemService("vibrator");
            }
        }
        Vibrator vibrator2 = vibrator;
        if (vibrator2 != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                // Amplitude -1 is VibrationEffect.DEFAULT_AMPLITUDE.
                VibrationEffect oneShot = VibrationEffect.createOneShot(i, -1);
                vibrator2.vibrate(oneShot);
            } else {
                vibrator2.vibrate(i);
            }
        }
    }

    public static void cancelVibrate() {
        Vibrator vibrator2 = vibrator;
        if (vibrator2 != null) {
            vibrator2.cancel();
        }
    }

    public static void setActivity(AppActivity mainActivity) {
        activity = mainActivity;
    }
}
