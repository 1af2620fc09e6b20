/*
 * Drives the analytics layer through Phone.call, which plays the game's calls into native code,
 * and checks what reached the recording TA and CP TA instances, Adjust and the JS side. Every test
 * first runs gameReady in the @Before method, so each TA list already holds its init and
 * super-property lines when a test begins. No GameServer is started in this file, and the
 * configApi payload expected here carries https, while the attributed tests start the server and
 * expect http. The static helpers ta, cpTa and has are shared with the other analytics tests
 * through static imports.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.data.SharedState;
import app.log.AppLog;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.adjust.sdk.Adjust;

import java.util.List;

import org.cocos2dx.lib.Phone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** gameReady with no attribution setting (an organic user), then the game's event calls. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** What the TA and CP TA stand-ins were told, in order. */
    static List<String> ta() {
        // Entries are plain strings such as "track lvl {...}", so the tests compare recorded text
        // rather than objects.
        return ThinkingTracker.getInstance().getTaInstance().calls;
    }

    static List<String> cpTa() {
        return CpThinkingTracker.getSharedInstance().getSdk().calls;
    }

    /**
     * Prefix match, for lines whose remaining JSON holds values the test does not pin down.
     */
    static boolean has(List<String> lines, String start) {
        return lines.stream().anyMatch(line -> line.startsWith(start));
    }

    @Before
    public void gameReady() throws Exception {
        // Phone.start must come before any Phone.call; gameReady then initialises both TA
        // instances, which is why index 0 of each list is its init line.
        Phone.start();
        Phone.call("gameReady");
    }

    @Test
    public void gameReadyStartsTaAndCpTaWithTheirIdsAndUrls() {
        // get(0) checks that init was the first call each instance received, ahead of super
        // properties and events.
        assertEquals("init appId=ta-app-0001, serverUrl=http://127.0.0.1:18623/ta, timeZone=UTC", ta().get(0));
        assertTrue(has(ta(), "setSuperProperties {\"channel\":\"google\""));
        assertEquals("init appId=cp-ta-app-0001, serverUrl=http://127.0.0.1:18623/cpta, timeZone=UTC", cpTa().get(0));
        assertFalse(ThinkingAnalyticsSDK.trackLog); // a release build turns the SDK's log off
    }

    @Test
    public void organicUserGetsTheConfigPushedToJs() throws Exception {
        // The config reaches JS some time after gameReady, so the test polls with Phone.await
        // instead of checking once.
        Phone.await(() -> has(Phone.js(), "configApi('{\"protocol\":\"https\",\"domain\":\"127.0.0.1:18623\""));
        assertTrue(has(ta(), "track attrEvent {\"attr_msg\":\"organic\",\"attr_user\":\"0\""));
        // With no adjust.network property set, the attribution network reads back as Organic.
        assertEquals("Organic", Phone.call("getAttrNetwork"));
        assertFalse(((String) Phone.call("getAttrDeviceId")).isEmpty());
    }

    @Test
    public void eventsReachTheirTrackersWithTheirProperties() throws Exception {
        // onEventObject and onEvent go to the main TA instance and cpEventTrack to the CP one; an
        // onEvent with no map is recorded with no property part, as "track tap".
        Phone.call("onEventObject('{\"event\":\"lvl\",\"map\":{\"n\":2}}')");
        Phone.call("cpEventTrack('{\"event\":\"stage\",\"map\":{\"id\":\"s1\"}}')");
        Phone.call("onEvent('tap')");
        assertTrue(ta().containsAll(List.of("track lvl {\"n\":2}", "track tap")));
        assertTrue(cpTa().contains("track stage {\"id\":\"s1\"}"));
    }

    @Test
    public void malformedEventJsonIsLoggedAndDropped() throws Exception {
        // Logging is switched on because the check below reads the failure from the WwLog log tag.
        AppLog.setEnabled(true);
        int before = ta().size();
        // Truncated JSON: the list size before and after shows that nothing was tracked.
        Phone.call("onEventObject('{\"event\":\"lvl\",')");
        assertEquals(before, ta().size());
        assertTrue(ShadowLog.getLogsForTag("WwLog").stream().anyMatch(l -> l.msg.startsWith("json toObject failed")));
    }

    @Test
    public void userPropertiesReachTa() throws Exception {
        Phone.call("user_add('{\"coins\":5}')");
        Phone.call("user_set('{\"level\":3}')");
        Phone.call("user_setOnce('{\"first\":\"a\"}')");
        // The *_time calls pass only a property name; the recorded value is not fixed by the test,
        // so only the prefix is matched.
        Phone.call("user_set_time('last_pay')");
        Phone.call("user_setOnce_time('first_pay')");
        assertTrue(ta().containsAll(List.of("user_add {\"coins\":5}", "user_set {\"level\":3}", "user_setOnce {\"first\":\"a\"}")));
        assertTrue(has(ta(), "user_set {\"last_pay\":") && has(ta(), "user_setOnce {\"first_pay\":"));
    }

    @Test
    public void adEventAndCashUiReachAdjustAndCpTa() throws Exception {
        // The event name becomes the Adjust event token and the map its parameters, as the last
        // recorded Adjust event shows.
        Phone.call("cpEventTrackAD('{\"event\":\"tok9\",\"map\":{\"lv\":3}}')");
        assertEquals("tok9 {lv=3}", Adjust.events.get(Adjust.events.size() - 1).toString());
        // After opening and closing, the last Adjust event carries the token cashui and CP TA
        // holds both the open and the close track.
        Phone.call("afterOpenCashUI");
        Phone.call("afterCloseCashUI");
        assertEquals("cashui", Adjust.events.get(Adjust.events.size() - 1).eventToken);
        assertTrue(cpTa().containsAll(List.of("track cashoutui", "track cashoutui_close")));
    }

    @Test
    public void initOtherSdkSendsTheStoredFlagUnlessAttrSourceIsIgnored() throws Exception {
        // Three cases in order: no stored flag sends '0', setAttrUserMode stores the flag and
        // sends '1', and a server ignoreAttrSource of "1" sends '0' again despite the stored flag.
        Phone.call("initOtherSDK");
        assertEquals("initAntiDown('0')", Phone.js().get(Phone.js().size() - 1));
        Phone.call("setAttrUserMode");
        Phone.call("initOtherSDK");
        assertEquals("initAntiDown('1')", Phone.js().get(Phone.js().size() - 1));
        SharedState.ignoreAttrSource = "1"; // the server's ignoreAttrSource
        Phone.call("initOtherSDK");
        // Cleared before the assert, so a failing check cannot leave the override set for the
        // tests that follow.
        SharedState.ignoreAttrSource = null;
        assertEquals("initAntiDown('0')", Phone.js().get(Phone.js().size() - 1));
    }
}
