/*
 * Main Cocos2d-x activity. It builds a translucent GL surface with overlay layouts stacked above
 * it and forwards each lifecycle and system callback to SDKWrapper. It posts the JS calls goBack()
 * and onAppStop() to the GL thread through SdkBridge. The full setup in onCreate and the teardown
 * in onDestroy run only when this activity is the task root. Other instances only register
 * observers and keep the screen on. The three layouts are public static so other classes can reach
 * them, and they hold the views of the last root instance.
 */
package com.torbero.sunny;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.util.PkKeyManager;

import app.core.AppSdkInitializer;
import app.core.DeviceInfoDialog;

import app.log.AppLog;

import app.bridge.SdkBridge;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
    // 主界面视图
    public static RelativeLayout overlayLayout;
    /**
     * Assigned in initViews, which runs only for the task-root instance; null until then.
     */
    public static RelativeLayout secondLayout;
    public static RelativeLayout thirdLayout;

    /**
     * Main-looper handler. Its pending callbacks are cleared in onDestroy, but only for the root
     * instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * App停止时通知JS
     */
    private static void evalOnAppStop() {
        // Reached through runOnGLThread from onStop, so the script runs on the game's GL thread.
        SdkBridge.evalString("onAppStop()");
    }

    /**
     * 返回键处理
     */
    private static void evalGoBack() {
        AppLog.logInfo("call onBackPressed...");
        SdkBridge.evalString("goBack()");
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // 初始化主界面
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app, null);
        // mFrameLayout is the Cocos2dx container. The inflated layout is added after the GL
        // surface view, so it is stacked above it and the findViewById calls below resolve into
        // it.
        mFrameLayout.addView(view);
        // 获取界面控件
        overlayLayout = findViewById(R.id.overlay_layout);
        secondLayout = findViewById(R.id.second_layout);
        thirdLayout = findViewById(R.id.third_layout);
        // 设置游戏视图透明
        getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    // 生命周期和系统方法
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is fully consumed. DOWN is swallowed and only UP calls onBackPressed, so it
        // fires once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity is never finished here. Back handling is left to
        // SDKWrapper and the JS goBack().
        SDKWrapper.getInstance().onBackPressed();
        runOnGLThread(AppActivity::evalGoBack);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logInfo("AppActivity onCreate isTaskRoot() " + isTaskRoot());
        // Observers are set up before the task-root check, so non-root instances still receive
        // these live events.
        setupObservers();
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 检查任务是否为根任务
        if (!isTaskRoot()) {
            return; // 如果不是根任务，直接返回
        }
        // 初始化 SDK
        SDKWrapper.getInstance().init(this);
        // 设置上下文
        SdkBridge.getInstance().setContext(this);
        // 初始化界面
        initViews();
        // 初始化沉浸式状态栏
        initImmersionBar();
        // Called once SdkBridge has its context and the views exist.
        AppSdkInitializer.initGameInfo();
        // The observer is bound to this activity's lifecycle, so LiveEventBus drops it when the
        // activity is destroyed.
        LiveEventBus.get("showTest").observe(this, this::onShowTestEvent);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Red 5, green 6, blue 5, alpha 0, 16-bit depth and 8-bit stencil.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // SDKWrapper receives the surface before it is returned to the Cocos2dx base class.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        // super runs first. The cleanup below mirrors the root-only setup in onCreate, so a
        // non-root instance skips it.
        super.onDestroy();
        // 检查任务是否为根任务
        if (!isTaskRoot()) {
            return; // 如果不是根任务，直接返回
        }
        // 销毁 SDK
        SDKWrapper.getInstance().onDestroy();
        // 移除所有回调和消息
        handler.removeCallbacksAndMessages(null);
        AppSdkInitializer.removeKeyUploadObserver();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        // The key check runs on every resume, after the SDK has resumed.
        PkKeyManager.instance.checkKey();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // SDKWrapper is notified before super here, while onStop calls super first.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
        // onAppStop() is posted to the GL thread after the SDK has stopped.
        runOnGLThread(AppActivity::evalOnAppStop);
    }

    /**
     * 显示测试事件
     */
    private void onShowTestEvent(Object event) {
        // The event payload is ignored, so any post to "showTest" opens the device info dialog.
        DeviceInfoDialog.show(this);
    }

    /**
     * 设置沉浸式状态栏
     */
    public void initImmersionBar() {
        // Applies the ImmersionBar defaults; onCreate calls it only for the task-root instance.
        ImmersionBar.with(this).init();
    }

    protected void setupObservers() {
        // 委托给 AppSdkInitializer
        AppSdkInitializer.observeLiveEvents(this);
    }
}
