package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.VibratorManager;
import android.provider.Settings;
import android.widget.TextView;

import com.torbero.sunny.AppActivity;

import java.util.List;
import java.util.TimeZone;

import org.cocos2dx.lib.Phone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** The game's calls into SdkBridge on a started app, before gameReady. */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Phone.start();
    }

    @Test
    public void toDoubleClampsNonPositiveAndOne() {
        // Worked cases: unparsable "abc" with default 0 and "-3" are both non-positive and become
        // 1.0; exactly 1 becomes 2.0; 2.5 passes through.
        assertEquals(1.0, SdkBridge.toDouble("abc", 0), 0);
        assertEquals(1.0, SdkBridge.toDouble("-3", 5), 0);
        assertEquals(2.0, SdkBridge.toDouble("1", 0), 0);
        assertEquals(2.5, SdkBridge.toDouble("2.5", 0), 0);
    }

    @Test
    public void loginFailEscapesTheMessageForJs() throws Exception {
        // The apostrophe is escaped so the single-quoted JS string stays intact.
        Phone.call("loginFail(\"it's\")");
        assertTrue(Phone.js().contains("loginFailed('it\\'s')"));
    }

    @Test
    public void loginSuccessReachesJsAfterTheCall() throws Exception {
        Phone.call("loginSuccess");
        // loginSuccess() reaches JS only after the call returns, hence the short wait.
        Phone.waitFor(10);
        assertTrue(Phone.js().contains("loginSuccess()"));
    }

    @Test
    public void idsVersionsAndGameInfoAreTheDevicesAndTheApps() throws Exception {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // All four id getters return the ANDROID_ID value; the getter's name is the assert
        // message, so a failure says which one differed.
        for (String id : new String[] {"getGaid", "getIMEI", "getAndroidId", "getOAID"}) {
            assertEquals(id, androidId, Phone.call(id));
        }
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        assertEquals(info.versionName, Phone.call("getVersionName"));
        assertEquals(info.versionName, Phone.call("getClientVersion"));
        // getAppVersionCode returns the code as a String and getVersionCode as an int.
        assertEquals(String.valueOf(info.versionCode), Phone.call("getAppVersionCode"));
        assertEquals(info.versionCode, Phone.call("getVersionCode"));
        assertEquals(info.packageName, Phone.call("getCurPackageName"));
        assertEquals("google", Phone.call("getChannelName"));
        // netType 0 and appType 1 are fixed values in the expected JSON; deviceId is the
        // ANDROID_ID and packageName the app's.
        assertEquals("{\"netType\":\"0\",\"appType\":\"1\",\"deviceId\":\"" + androidId
                + "\",\"packageName\":\"com.torbero.sunny\"}", Phone.call("getGameInfo"));
    }

    @Test
    @Config(qualifiers = "fr-rFR-w360dp-h640dp-xxhdpi")
    public void regionAndScreenAreTheDevices() throws Exception {
        // getLang joins language and country with a hyphen, fr-FR, while getCountryStr gives the
        // country alone.
        assertEquals(TimeZone.getDefault().getID(), Phone.call("getZoneId"));
        assertEquals("FR", Phone.call("getCountryStr"));
        assertEquals("fr-FR", Phone.call("getLang"));
        assertEquals(false, Phone.call("langSelectEnable"));
        assertEquals(false, Phone.call("testBtnEnable"));
        // w360dp by h640dp at xxhdpi, 3 px per dp, gives 1080 by 1920 px; the same factor gives
        // dp2px(10) = 30 and px2dp(90) = 30.
        assertEquals(1080, Phone.call("getScreenWidth"));
        assertEquals(1920, Phone.call("getScreenHeight"));
        assertEquals(false, Phone.call("hasNotchInScreen"));
        assertEquals(30, Phone.call("dp2px(10)"));
        assertEquals(30, Phone.call("px2dp(90)"));
    }

    @Test
    public void toastShowsTheMessage() throws Exception {
        Phone.call("toast('hello')");
        // The latest Toast's view is a TextView holding the message.
        assertEquals("hello", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void vibrateForTheAskedTimeAndCancel() throws Exception {
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(VibratorManager.class).getDefaultVibrator());
        // vibrate(100) runs for the given time, Vibrate with no argument for 300 ms, and
        // setVibrator(200) for 200 ms, left running until cancelVibrator stops it.
        Phone.call("vibrate(100)");
        assertEquals(100, vibrator.getMilliseconds());
        Phone.call("Vibrate");
        assertEquals(300, vibrator.getMilliseconds());
        Phone.call("setVibrator(200)");
        assertEquals(200, vibrator.getMilliseconds());
        assertTrue(vibrator.isVibrating());
        Phone.call("cancelVibrator");
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void jsCallsReachJs() throws Exception {
        // callJs builds f('...') from a function name and an argument, evalString passes its text
        // through, and setLogStatus(true) reaches JS as '1'.
        Phone.call("callJs('f', \"it's\")");
        Phone.call("evalString('g(1)')");
        Phone.call("setLogStatus(true)");
        assertTrue(Phone.js().containsAll(List.of("f('it\\'s')", "g(1)", "setLogStatus('1')")));
    }

    @Test
    public void setAttrUserModeMakesTheUserAGameUser() throws Exception {
        // setAttrUserMode alone switches getAttrNetwork to game, with no attribution having run.
        Phone.call("setAttrUserMode");
        assertEquals("game", Phone.call("getAttrNetwork"));
    }

    @Test
    public void gotoPlayOpensTheAppsStorePage() throws Exception {
        // gotoPlay opens the store listing for this package in a new task; the mask tests that one
        // flag among any others.
        Phone.call("gotoPlay");
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.torbero.sunny", started.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void showRewardVideoAdBeforeTheAdsLoadClosesWithAdError() throws Exception {
        // Before gameReady no ad is loaded, so the close callback carries adError with isVerify
        // false.
        Phone.call("showRewardVideoAd(\"tag\", \"reason\")");
        assertTrue(Phone.js().stream().anyMatch(s -> s.startsWith("rewardVideoClose(")
                && s.contains("\"action\":\"adError\",\"isVerify\":false")));
    }

    @Test
    public void rebirthSelfInThePhoenixProcessDoesNothing() throws Exception {
        // Elsewhere it ends the process, which a test cannot survive.
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo("com.torbero.sunny:phoenix", Process.myPid(), null)));
        // The process list places this pid under the :phoenix process name; there rebirthSelf
        // neither finishes the activity nor starts one.
        Phone.call("rebirthSelf");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void exitAppFinishesTheActivity() throws Exception {
        Phone.call("exitApp");
        assertTrue(activity.isFinishing());
    }
}
