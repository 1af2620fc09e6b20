/*
 * Application subclass that runs in every process of the app. On each process start it warms up
 * WebView, initializes preferences and language, registers activity lifecycle callbacks and
 * records the process name. Only in the main process does it store itself in the static
 * application field and initialize the SDKs. getString reads that static field, so it works only
 * in the main process and only after onCreate.
 */
package com.torbero.sunny;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import java.util.List;

import app.util.MultiLanguageUtil;
import app.util.ProcessUtils;
import app.util.ResourceUtils;
import app.util.PkKeyManager;
import app.util.DeviceInfo;

import app.core.NetworkClient;
import app.core.ConfigManager;
import app.core.AppBuildConfig;

import app.log.AppLog;
import app.log.SpUtils;

import sdk.SdkInitializer;

/**
 * 应用主类
 */
public class App extends Application {
    /**
     * Set only in the main process; stays null in other processes, where getString would throw a
     * NullPointerException.
     */
    public static Application application;
    public static String processName;

    /**
     * 初始化SDK和服务
     */
    private void initSdks() {
        ConfigManager.getInstance().initDelegate(AppBuildConfig.getPackageName());
        PkKeyManager.instance.init(this);
        AppLog.init();
        // Dev builds switch logging on, and only after AppLog.init has run.
        if (AppBuildConfig.isDevBuild())
            AppLog.setEnabled(true);
        SdkInitializer.init(this);
        DeviceInfo.init(this);
        NetworkClient.init(this);
    }

    /**
     * 获取当前进程名称
     */
    public static String getProcessName(Context context, int pid) {
        // 第一次进入返回主进程名
        if (SpUtils.getDefault().getBoolean("is_first_enter", true)) {
            // The flag read above needs SpUtils.init to have run, which onCreate does before
            // calling this method.
            return AppBuildConfig.getPackageName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) return null;
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        // Null when no running process has the given pid.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //预触发webview加载
        try {
            // A throwaway WebView is created and destroyed at once; any exception is swallowed so
            // that startup carries on.
            WebView webView = new WebView(this);
            webView.destroy();
        } catch (Exception ignored) {
        }
        SpUtils.init(this);
        MultiLanguageUtil.init(this);
        setupCallbacks();
        // Runs in every process, main or not, before the main-process check decides whether SDKs
        // are initialized.
        processName = getProcessName(getApplicationContext(), android.os.Process.myPid());
        if (ProcessUtils.isMainProcess(this)) {
            App.application = this;
            initSdks();
        }
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }

    /**
     * 获取字符串资源
     */
    public static String getString(String name) {
        // Looks up the resource id by name through ResourceUtils, then reads the text. It requires
        // App.application to be set.
        return App.application.getResources().getString(ResourceUtils.getStringResId(App.application, name));
    }

    private void setupCallbacks() {
        registerActivityCallbacks();
    }
}
