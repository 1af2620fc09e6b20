/*
 * Provides Android helpers for screen size in pixels, notch detection and dp/px conversion. Each
 * notch check probes one vendor-specific hook, by reflection or by a system feature flag, and
 * reports false when the hook is absent. Callers choose which checks to combine.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

public abstract class DisplayUtil {
    /**
     * Reads the default display's metrics in pixels through the window manager; the width method
     * below repeats this and returns the other dimension.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 判断小米是否刘海屏
     */
    public static boolean hasMiuiNotch(Activity activity) {
        boolean hasNotch = false;
        try {
            @SuppressLint("PrivateApi")
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            // The Class object is passed as the receiver because getInt is static. A property that
            // is absent on the device reads as the default 0, which gives false.
            hasNotch = (Integer) getInt.invoke(systemProperties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasNotch;
    }

    /**
     * 判断华为是否刘海屏
     */
    public static boolean hasHuaweiNotch(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader classLoader;

            classLoader = activity.getClassLoader();

            // Loading through the activity's class loader finds the vendor class only on devices
            // that ship it; elsewhere the exception is swallowed and false is returned.
            Class<?> hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 通过 FtFeature 判断是否刘海屏
     */
    public static boolean hasFtNotch(Activity activity) {
        boolean ret = false;
        try {
            Class<?> ftFeatureUtil = Class.forName("android.util.FtFeature");
            Method get = ftFeatureUtil.getMethod("isFeatureSupport", Integer.TYPE) ;
            // The feature code is autoboxed to match the int parameter type; any reflection
            // failure is printed and leaves false.
            ret = (boolean) get.invoke(ftFeatureUtil, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断Oppo是否刘海屏
     */
    public static boolean hasOppoNotch(Activity activity) {
        // Asks the package manager for a vendor system feature flag; no reflection is involved, so
        // nothing is caught here.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static float pxToDp(Context context,int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number. For
        // example, 100 px at density 3.0 is 33.33, plus 0.5 gives 34. The float return always
        // holds a whole number.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context,float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding: 16 dp at density 2.75 is 44.0, plus 0.5 gives 44.
        return (int) (dpValue * scale + 0.5f);
    }
}
