/*
 * Finds the current process name and tests whether it is the main process, whose name equals the
 * app package. getProcessName tries three sources in order: the Application API, a reflective
 * ActivityThread call, then the ActivityManager process list. It stops at the first non-empty
 * answer and caches it in a static field.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppBuildConfig;

import java.lang.reflect.Method;
import java.util.List;

/**
 * @description: 进程工具类
 */
public abstract class ProcessUtils {

    /**
     * An empty or null value does not count as cached, so a failed lookup is tried again on the
     * next call.
     */
    private static String cachedProcessName;

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        Log.i("WwLog", "mainProcess processName: " + processName);
        // A secondary process such as "pkg:remote" does not match, and a null name gives false.
        return AppBuildConfig.getPackageName().equals(processName);
    }


    public static String getProcessNameFromActivityManager(Context context) {
        if (context == null)
            return null;

        // 获取PID
        int pid = android.os.Process.myPid();

        // 拿到系统正在运行的进程
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            /**
             * 因为可能有多个进程在运行，需要拿到所有正在运行的进程，
             * 然后遍历，判断条件是当前进程的pid和正在运行的该进程的pid相等，
             * 那么这个正在运行的进程包名就是当前进程名
             */
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
        }

        return null;
    }

    public static String getProcessNameByReflection() {
        String processName = null;

        // 使用反射的方法获取当前进程名，是因为该类是隐藏类，我们无法直接调用并使用，所以需要用反射的方式获取和调用
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            // currentProcessName is static, hence invoke with a null receiver. Any failure, such
            // as a missing class or method, is caught and leaves the result null.
            Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);

            Object result = method.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return processName;
    }

    public static String getProcessName(Context context) {
        // Each step overwrites the cache, so a null from an earlier source is replaced by the next
        // attempt.
        if (!TextUtils.isEmpty(cachedProcessName))
            return cachedProcessName;

        cachedProcessName = getProcessNameFromApplication();
        if (!TextUtils.isEmpty(cachedProcessName))
            return cachedProcessName;

        cachedProcessName = getProcessNameByReflection();
        if (!TextUtils.isEmpty(cachedProcessName))
            return cachedProcessName;

        // This is the last resort, and its result is cached even when it is null.
        cachedProcessName = getProcessNameFromActivityManager(context);

        return cachedProcessName;
    }

    public static String getProcessNameFromApplication() {
        String processName = null;
        // Application.getProcessName exists only from API 28; older versions return null so
        // getProcessName moves on to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }

        return processName;
    }
}
