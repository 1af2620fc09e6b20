/*
 * Exposes static methods that the Cocos2d-x JavaScript layer calls, and sends results back into
 * JavaScript. It routes these calls to the ad controllers, the analytics trackers, device and
 * build information, vibration and the Play Store helper. Most methods use the shared appActivity,
 * which is set through setContext on the singleton, so setContext must run before them. View and
 * ad work is posted to the UI thread with runOnUiThread, while JavaScript evaluation is posted to
 * the GL thread with runOnGLThread, and string arguments pass through escapeJs. JSON event
 * payloads are parsed into AppTaEvent or JSONObject, and any failure is logged rather than thrown
 * back to the caller.
 */
package app.bridge;

import app.ads.BannerAd;
import app.ads.InterstitialAd;
import app.ads.NativeAdController;
import app.ads.RewardedAdController;
import app.analytics.AdjustTracker;
import app.analytics.CpThinkingTracker;
import app.analytics.ThinkingTracker;
import app.core.AppBuildConfig;
import app.core.AppSdkInitializer;
import app.core.ConfigManager;
import app.core.VibrateUtils;
import app.data.GlobalStringStore;
import app.data.RequestParams;
import app.data.SharedState;
import app.log.AppLog;
import app.log.SpUtils;
import app.util.CommonParams;
import app.util.DeviceInfo;
import app.util.DisplayUtil;
import app.util.DoubleUtil;
import app.util.JsonUtil;
import app.util.MultiLanguageUtil;
import app.util.NotchUtils;
import app.util.PkKeyManager;
import app.util.PlayStoreUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torbero.et.AppTaEvent;
import com.torbero.sunny.App;
import com.torbero.sunny.AppActivity;

import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class SdkBridge {
	public SdkBridge() {
	}

	/**
	 * Shared by every static method. It stays null until setContext runs. Only closeActivity,
	 * showTest, initOtherSDK and rebirthSelf test it for null before use.
	 */
	private static AppActivity appActivity;

	private static final SdkBridge INSTANCE = new SdkBridge();
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Starts at class-load time and is reset to the current time on every initOtherSDK call, even
	 * when no activity is set.
	 */
	public static long initOtherSDKTime = System.currentTimeMillis();

	/**
	 * Stores the activity statically and also hands it to VibrateUtils, so a later call replaces
	 * the activity for every method.
	 */
	public void setContext(AppActivity context) {
		appActivity = context;
		VibrateUtils.setActivity(context);
	}

	public static SdkBridge getInstance(){
		return INSTANCE;
	}

	public static void enterMainScene() {
		AppLog.logInfo(">>>>>> enterMainScene");
	}

	// 游戏ready时 cocos js调用此方法
	public static void gameReady() {
		AppLog.logInfo("cocos call gameReady");
		// Passes the stored activity, so setContext must already have run when JavaScript reports
		// ready.
		AppSdkInitializer.initSdks(appActivity);
	}

	// 获取谷歌广告唯一标识
	public static String getGaid() {
		// getGaid, getIMEI, getAndroidId and getOAID all return the same DeviceInfo.getDeviceId
		// value.
		return DeviceInfo.getDeviceId();
	}

	public static String getIMEI() {

		return DeviceInfo.getDeviceId();
    }

	public static String getAndroidId(){
		return DeviceInfo.getDeviceId();
	}

	public static String getOAID() {
		return DeviceInfo.getDeviceId();
	}

	public static String getTestInfo() {
		return "";
	}

	// 获取客户端版本号
	public static String getVersionName() {

		return AppBuildConfig.getVersionName();
	}

	public static String getChannel(Context context){

		String channelNames = "";
		String channelName1 =  "";
		// channelName1 is still empty at this point, so the result comes from getMetaChannel,
		// which returns "google". The empty fallback applies only if that call returned null.
		if(TextUtils.isEmpty(channelName1)){
			channelName1 = getMetaChannel(context);
		}
		return channelName1 != null ? channelName1 : channelNames;
	}

	public static String getChannelName(){

		String channelNames = "";
		if(TextUtils.isEmpty(channelNames)){
			channelNames = getChannel(App.application);
		}
		return channelNames;
	}

	// 获取客户端VersionCode
	public static String getAppVersionCode() {
		return String.valueOf(AppBuildConfig.getVersionCode());
	}

	// 获取客户端VersionCode  Int
	public static int getVersionCode() {
		return AppBuildConfig.getVersionCode();
	}

	// 获取设备信息
	public static String getGameInfo() {

		// Serializes the common parameter map to JSON. A null map yields an empty string rather
		// than the text null.
		Map params = CommonParams.getParams();

		if (params != null) {
			return JsonUtil.toJson(params);
		}

		return "";
	}

	// 是否可切换语言
	public static boolean langSelectEnable(){
		return AppBuildConfig.isRestricted();
	}
	// test按钮是否可用
	public static boolean testBtnEnable(){

		return AppBuildConfig.isTestMode();
	}

	public static String getCurPackageName(){
		return AppBuildConfig.getPackageName();
	}

	public static String getKey() {
		return PkKeyManager.instance.getKey();
	}

	public static void loginFail(String msg){
		// JavaScript must be evaluated on the Cocos GL thread, so the callback hops there before
		// calling loginFailed.
		appActivity.runOnGLThread(() -> loginFailedCallback(msg));
	}
	private static void loginFailedCallback(String msg) {
		// escapeJs stops quotes or newlines in msg from ending the single-quoted literal. For
		// example, it's becomes loginFailed('it\'s').
		Cocos2dxJavascriptJavaBridge.evalString("loginFailed('" + escapeJs(msg) + "')");
	}


	public static void loginSuccess() {

		AppLog.logInfo("enter loginSuccess");
		// Posts to the main looper with a 1 ms delay and then hops to the GL thread. As a result,
		// loginSuccess() in JavaScript always runs after this method has returned.
		handler.postDelayed(()->{
			loginSuccessInternal();
		},1);
	}
	private static void loginSuccessInternal(){
		appActivity.runOnGLThread(() -> notifyLoginSuccess());// 确保在 OpenGL 线程中运行
	}

	private static void notifyLoginSuccess() {

		AppLog.logInfo("ApiConfig loginSuccess");
		Cocos2dxJavascriptJavaBridge.evalString("loginSuccess()");
	}

	public static void loginAuth() {

	}

	public static void getServerTime() {
		AppSdkInitializer.fetchServerTime(appActivity);
	}

	public static void onEvent(String eventName) {
		// The tracker call is made on the UI thread, so this method can be invoked from the GL
		// thread.
		appActivity.runOnUiThread(()-> onEventInternal(eventName));
	}
	private static void onEventInternal(String eventName){
		ThinkingTracker.getInstance().trackEvent(eventName);
	}

	public static void cpEventTrack(String cpJson) {
		try {
			AppLog.logInfo("cpEventTrack eventJson: " + cpJson);
			// 从json字符串到对象
			AppTaEvent cpTaEvent = JsonUtil.fromJson(cpJson, AppTaEvent.class);
			// A payload that parses to null is ignored. Parse errors and JSONObject errors are
			// caught below, so the JavaScript caller never receives an exception.
			if (cpTaEvent != null) {
				JSONObject jsonObject = null;
				if (cpTaEvent.getMap() != null) {
					// Properties are optional. Without a map, the event is sent with null
					// properties.
					jsonObject = new JSONObject(cpTaEvent.getMap());
				}
				CpThinkingTracker.getSharedInstance().trackEventWithProperties(cpTaEvent.getEvent(), jsonObject);
			}
		} catch (Exception e) {
			AppLog.logErrorMessage("cpEventTrack failed: " + e);
		}
	}

	public static void cpEventTrackAF(String cpJson) {

		// Only logs the payload. It is not forwarded to any tracker.
		AppLog.logInfo("ignore cpEventTrackAF eventJson: " + cpJson);
	}

	public static void cpEventTrackAD(String cpJson) {
		try {
			AppLog.logInfo("cpEventTrackAD eventJson: " + cpJson);
			// 从json字符串到对象
			AppTaEvent cpTaEvent = JsonUtil.fromJson(cpJson, AppTaEvent.class);
			if (cpTaEvent != null) {
				// Unlike cpEventTrack, the raw map goes to AdjustTracker without conversion to
				// JSONObject.
				AdjustTracker.trackEvent(cpTaEvent.getEvent(),cpTaEvent.getMap());
	        }

		} catch (Exception e) {
				AppLog.logErrorMessage("cpEventTrackAD failed: " + e);
		}
	}
	public static void onEventObject(String eventJson){
		try {
			AppLog.logInfo("onEventObject eventJson: " + eventJson);
			// 从json字符串到对象
			AppTaEvent cpTaEvent =  JsonUtil.fromJson(eventJson, AppTaEvent.class);
			if(cpTaEvent != null){
				// As in cpEventTrack, a missing map sends the event with null properties.
				ThinkingTracker.getInstance().trackEventWithProperties(cpTaEvent.getEvent(),cpTaEvent.getMap() == null ? null : new JSONObject(cpTaEvent.getMap()));
			}
		}
		catch (Exception e) {
			AppLog.logErrorMessage("onEventObject failed: " + e);
		}
	}

	// user累加属性
	public static void user_add(String eventJson){
		ThinkingTracker.getInstance().userAddFromJson(eventJson);
	}

	// user部分属性
	public static void user_set(String eventJson){
		ThinkingTracker.getInstance().userSetFromJson(eventJson);
	}

	// user一次属性
	public static void user_setOnce(String eventJson){
		ThinkingTracker.getInstance().userSetOnceFromJson(eventJson);
	}

	public static void user_setOnce_time(String eventJson){

		try {

			JSONObject properties = new JSONObject();
			// The argument is used as a property name, not parsed as JSON. Its value is the
			// current device time. For example, user_setOnce_time("first_pay") sends {first_pay:
			// now} through userSetOnce.
			properties.put(eventJson,new Date());
			ThinkingTracker.getInstance().userSetOnce(properties);
		}
		catch (Exception e) {
			AppLog.logErrorMessage("user_setOnce_time failed: " + e);
		}
	}

	public static void user_set_time(String eventJson){

		try {

			JSONObject properties = new JSONObject();
			// Same shape as user_setOnce_time, but the property is sent through userSet instead of
			// userSetOnce.
			properties.put(eventJson,new Date());
			ThinkingTracker.getInstance().userSet(properties);
		}
		catch (Exception e) {
			AppLog.logErrorMessage("user_set_time failed: " + e);
		}
	}

	public static void evalString(String jsCode){

		try {
			AppLog.logInfo("call evalString[" + jsCode + "]");
			// jsCode is evaluated exactly as given, without escaping, on the calling thread rather
			// than being posted to the GL thread.
			Cocos2dxJavascriptJavaBridge.evalString(jsCode);
		}
		catch (Exception e) {
			AppLog.logErrorMessage("call evalString[" + jsCode + "] failed: " + e);
		}
	}

	// 屏幕宽度
	public static int getScreenWidth(){
		return DisplayUtil.getScreenWidth(appActivity);
	}

	// 屏幕高度
	public static int getScreenHeight(){
		return DisplayUtil.getScreenHeight(appActivity);
	}

	// toast
	public static void toast(String strMsg){
		AppLog.logInfo("toast msg:" + strMsg);
		AppLog.showToast(strMsg);
	}

	// 震动一次
	public static void vibrate(int time){
		VibrateUtils.vibrate(time);
	}

	// 震动一次
	public static void Vibrate(){

		// Delegates to setVibrator with a fixed duration of 300.
		setVibrator(300);
	}

	public static void setVibrator(int duration) {
		VibrateUtils.vibrate(duration);
	}

	// 取消震动
	public static void cancelVibrator(){
		VibrateUtils.cancelVibrate();
	}

	// 是否有刘海屏
	public static boolean hasNotchInScreen(){

		return NotchUtils.hasNotch(appActivity);
	}

	// 获取状态栏高度 - 不准确
	public static int getStatusBarHeight(){

		return 52;
	}

	// dp 转 px  通用
	public static int dp2px(int dp){
		return DisplayUtil.dpToPx(appActivity, dp);
	}

	// px 转 dp 通用
	public static int px2dp(int px){
		// The cast truncates toward zero. For example, a pxToDp result of 2.9 becomes 2.
		return (int) DisplayUtil.pxToDp(appActivity, px);
	}

	// 退出程序
	public static void exitApp(){

		// finish runs on the UI thread. closeActivity checks for null again, but this line itself
		// needs appActivity to be set.
		appActivity.runOnUiThread(SdkBridge::closeActivity);
	}

	private static void closeActivity() {
		if (appActivity != null) {
			appActivity.finish();
		}
	}

	// 展示测试界面
	public static void showTest(){
		if (appActivity != null) {
			appActivity.runOnUiThread(SdkBridge::postShowTestEvent);
		}
	}

	private static void postShowTestEvent() {
		// The string is delivered to observers of the showTest key on LiveEventBus.
		LiveEventBus.get("showTest").post("showTest");
	}

	// 展示banner广告
	public static void showBannerAd(){
		AppLog.logInfo(">>>>>> showBannerAd ");
		appActivity.runOnUiThread(SdkBridge::showBannerInternal);
	}

	private static void showBannerInternal() {
		BannerAd.getInstance().show();
	}

	private static void hideBannerInternal() {
		BannerAd.getInstance().hide();
	}

	// 显示原生广告banner广告
	public static void showNativeAd(){
		AppLog.logInfo(">>>>>> showNativeAd ");
		appActivity.runOnUiThread(SdkBridge::showNativeAdInternal);
	}

	private static void showNativeAdInternal() {
		// Showing a native ad means reloading it through NativeAdController, while closeNativeAd
		// destroys it.
		NativeAdController.getInstance().reloadAd();
	}

	// 关闭banner广告
	public static void closeBannerAd(){
		AppLog.logInfo(">>>>>> closeBannerAd ");
		appActivity.runOnUiThread(SdkBridge::hideBannerInternal);
	}

	public static void closeNativeAd(){
		AppLog.logInfo(">>>>>> closeNativeAd ");
		appActivity.runOnUiThread(SdkBridge::destroyNativeAdInternal);
	}

	private static void destroyNativeAdInternal() {
		NativeAdController.getInstance().destroy();
	}
	
	// 预加载banner广告
	public static void preLoadBannerAd(int width, int height){
		AppLog.logInfo(">>>>>> preLoadBannerAd ");
		appActivity.runOnUiThread(SdkBridge::preLoadBannerInternal);
	}

	private static void preLoadBannerInternal() {
	}

	// google play - APK市场
	public  static void gotoPlay(){

		// Defaults to this app's own package name.
		gotoPlay(AppBuildConfig.getPackageName());
	}

	public static void gotoPlay(String pkName) {

		AppLog.logInfo("call gotoPlay packageName: " + pkName);
		try {

	        // Any exception from opening the store page is logged rather than passed back to
	        // JavaScript.
	        PlayStoreUtil.openAppPage(App.application, pkName);

		}
		catch (Exception e) {
			AppLog.logErrorMessage("failed to call gotoPlay: " + e);
		}
	}

	// 获取时区ID
	public static String getZoneId(){
		// 获取当前默认的TimeZone对象
		TimeZone defaultTimeZone = TimeZone.getDefault();
		// 获取TimeZone的ID
		String timeZoneId = defaultTimeZone.getID();
		// 返回TimeZone的ID
		return timeZoneId;
	}
	// 获取国家代码
	public static String getCountryCode(){

		return SharedState.countryCode;
	}

	// 获取多语言信息 - 包含国家语言缩写
	public static String getLang(){
		Locale locale = MultiLanguageUtil.getInstance().getLocale();
		return MultiLanguageUtil.getInstance().formatLocale(locale);
	}

	public static String getCountryStr(){
		String countryCode = "";
		// Fallback order: a non-empty build channel wins outright. Otherwise the value from
		// GlobalStringStore is used, then SharedState.countryCode, then RequestParams. The result
		// may still be empty.
		if (!TextUtils.isEmpty(AppBuildConfig.getChannel())) {
			return AppBuildConfig.getChannel();
		}

		countryCode = GlobalStringStore.getValue();
		if (TextUtils.isEmpty(countryCode)) {
			countryCode = SdkBridge.getCountryCode();
		}

		if (TextUtils.isEmpty(countryCode)) {
			countryCode = RequestParams.getCountryCode();
		}

		return countryCode;
	}

	// 获取归因渠道
	public static String getAttrNetwork(){
		String network = SharedState.attrNetwork;
		// Uses the in-memory value first, then the persisted _sp_attr_network preference, and
		// finally an empty string.
		if(TextUtils.isEmpty(network)){
			network = SpUtils.getDefault().getString("_sp_attr_network","");
		}

		return network;
	}
	// 获取归因设备ID
	public static String getAttrDeviceId(){
		String deviceId = SharedState.attrDeviceId;
		// Same fallback as getAttrNetwork, using the _sp_attr_device_id preference.
		if(TextUtils.isEmpty(deviceId)){
			deviceId = SpUtils.getDefault().getString("_sp_attr_device_id","");
		}

		return deviceId;
	}

	// 设置CP注册时间
	public static void setUserRegDate(String regDate){
		AppLog.logInfo(">>>>>> setUserRegDate: " + regDate);
		SharedState.userRegDate = regDate;
	}

	// 重启游戏
	public static void rebirthSelf(){
		AppLog.logInfo("call rebirthSelf...");
		// With no activity available, a restart is impossible, so the process exits immediately
		// instead.
		if (appActivity == null) {
			Runtime.getRuntime().exit(0);
			return;
		}
		try {
			// Does nothing when running inside the restart helper's own process.
			if (ProcessPhoenix.isPhoenixProcess(appActivity)) {
				AppLog.logInfo("ignore current process");
				return;
			}

			AppLog.logInfo("triggerRebirth...");
			ProcessPhoenix.triggerRebirth(appActivity);
		} catch (Exception e) {
			// If the restart fails, the activity is finished and the process exits, so the game
			// still ends.
			AppLog.logErrorMessage("rebirthSelf failed: " + e);
			appActivity.finish();
			Runtime.getRuntime().exit(0);
		}
	}

	// 非正数取1，等于1时取2
	public static double toDouble(String stringValue,double defaultValue) {
		// Unparseable text leaves the default in place, and the adjustment below then applies to
		// that default as well.
		double time = defaultValue;
		try {
			if(stringValue != null){
				time =  Double.parseDouble(stringValue);
			}
		} catch (NumberFormatException e) {

		}
		// Values at or below 0 become 1, and exactly 1 becomes 2. For example: "0" or "-3" gives
		// 1, "1" gives 2, "abc" with default 0.5 gives 0.5, and null with default 0 gives 1.
		if(DoubleUtil.compareDoubles(time,0) <=0 ){
			time = 1;
		}
		else if(DoubleUtil.compareDoubles(time,1)==0){
			time = 2;
		}
		return time;
	}

	// 切换日志信息
	public static void setLogStatus(boolean showDebug){
		AppLog.logInfo(">>>>>> call js setLogStatus");
		// Passes "1" or "0" as a string, which produces setLogStatus('1') or setLogStatus('0') on
		// the GL thread.
		callJs("setLogStatus",(showDebug?"1":"0"));
	}

	// 显示激励广告 - 游戏传递信息
	public static void showRewardVideoAd(String jsonData) {
		AppLog.logInfo(">>>>>> showRewardVideoAd, param jsonStr: " + jsonData);
		// The JSON overload passes a null tag and reason, while the two-string overload passes a
		// null payload. Both end in AppSdkInitializer.playVideoAd.
		showRewardVideoInternal(null, null, jsonData);
	}

	// 展示奖励视频广告
	public static void showRewardVideoAd(final String adTag, final String reason) {
		AppLog.logInfo(">>>>>> showRewardVideoAd, actionType: " + reason + " , scene: " + adTag);
		showRewardVideoInternal(adTag, reason, null);
	}

	private static void showRewardVideoInternal(String adTag, String reason, String payload) {
		AppSdkInitializer.playVideoAd(appActivity, adTag, reason, payload);
	}

	public static boolean rewardVideoLoaded() {
		// Only reports readiness from RewardedAdController. It does not start a load.
		boolean loaded = RewardedAdController.getInstance().isReady();
		AppLog.logInfo(">>>>>> rewardVideoLoaded: " + loaded);
		return loaded;
	}

	// 展示插屏广告
	public static void showInterstitialVideoAd() {
		AppLog.logInfo(">>>>>> showInterstitialVideoAd ");
		appActivity.runOnUiThread(SdkBridge::showInterstitialInternal);
	}

	private static void showInterstitialInternal() {
		// The interstitial is shown with a null argument, on the UI thread posted by
		// showInterstitialVideoAd.
		InterstitialAd.getInstance().show(null);
	}

	// 原生广告检查 - 固定返回false
	public static boolean checkNativeAd(){
		AppLog.logInfo(">>>>>> checkNativeAd " );
		return false;
	}

	public static void afterCashSuccess(){
		AppLog.logInfo(">>>>>> afterCashSuccess");
	}

	public static void callJs(final String strCallFunc,final String strInfo){
		// Can be called from any thread, because evaluation is deferred to the GL thread.
		// appActivity must already be set.
		appActivity.runOnGLThread(()->callJsFunction(strCallFunc, strInfo));
	}

	private static void callJsFunction(String strCallFunc, String strInfo) {
		try {
			// Builds a single-argument call. For example, callJs("setLogStatus", "1") evaluates
			// setLogStatus('1').
			String call_js_str = strCallFunc + "('" + escapeJs(strInfo) + "')";
			AppLog.logInfo("runOnGLThread callJs: " + call_js_str);
			Cocos2dxJavascriptJavaBridge.evalString(call_js_str);
		}
		catch (Exception e) {
			AppLog.logErrorMessage("failed to call[" + strCallFunc + "]: " + e);
		}
	}

	// 转义后放入单引号JS字符串参数
	private static String escapeJs(String value) {
		// String.valueOf turns null into the text null. Backslashes are doubled first, so the
		// backslashes added for quotes and newlines are not doubled again. For example, a'b
		// becomes a\'b, whereas the reverse order would give a\\'b, which closes the literal
		// early.
		return String.valueOf(value)
				.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\n", "\\n")
				.replace("\r", "\\r");
	}

	public static void afterFirstCashSuccess(){
		AppLog.logInfo(">>>>>> afterFirstCashSuccess");
	}

	public static String getMetaChannel(Context context) {
		// Ignores context and always returns "google".
		return "google";
	}


	public static String getAgreementUrl(){

		return SharedState.agreementUrl;
	}
	public static String getPrivacyUrl(){

		return SharedState.privacyUrl;
	}

	public static String getUserInfo(){

		return "";
	}

	public static int getBuildVersion(){

		return 0;
	}

	// 获取客户端版本号
	public static  String getClientVersion(){

		return AppBuildConfig.getVersionName();
	}

	public static  void setAttrUserMode(){

		AppLog.logInfo("call setAttrUserMode...");
		try {

	        // Both preferences are written asynchronously. The _sp_attr_network value of game is
	        // what getAttrNetwork falls back to when SharedState.attrNetwork is empty.
	        SpUtils.getDefault().putStringAsync("adjust_attr_user","1");
	        SpUtils.getDefault().putStringAsync("_sp_attr_network","game");
		}
		catch (Exception e) {
			AppLog.logErrorMessage("failed to call setAttrUserMode: " + e);
		}
	}

	public static  void afterOpenCashUI(){
		AppLog.logInfo(">>>>>> afterOpenCashUI");
		// Sends one AdjustTracker event, using the token from ConfigManager, plus a cashoutui
		// event. afterCloseCashUI sends only cashoutui_close.
		AdjustTracker.trackSimpleEvent(ConfigManager.getInstance().getCashUiEventToken());
		CpThinkingTracker.getSharedInstance().trackEvent("cashoutui");
	}

	public static  void afterCloseCashUI(){
		AppLog.logInfo(">>>>>> afterCloseCashUI");
		CpThinkingTracker.getSharedInstance().trackEvent("cashoutui_close");
	}

	// 初始化其他sdk
	public static void initOtherSDK(){
		initOtherSDKTime = System.currentTimeMillis();
		AppLog.logInfo(">>>>>> initOtherSDK ");
		if(appActivity != null){
			// is_first_enter is saved as false before SDK initialization is posted to the UI
			// thread. When appActivity is null, neither step happens.
			SpUtils.getDefault().putBooleanAsync("is_first_enter",false);
			appActivity.runOnUiThread(SdkBridge::initOtherSdkInternal);
		}
	}

	private static void initOtherSdkInternal() {

		AppSdkInitializer.initOtherSdks(appActivity);
	}

}
