/*
 * Starts the real activity through Phone and drives it as the game's script would. The first test
 * checks the layout, a toast, and that back and stop reach the script as JS calls; the second runs
 * startup against the local game server with the ANDROID_ID blanked and expects the server's
 * refusal in a dialog; the third reads the test screen's rows and checks that only the fifth tap
 * on the adSdkVer value vibrates and opens a dialog.
 */
package com.torbero.sunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.os.VibratorManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.ConfigManager;
import gameserver.GameServer;

/** SunnyApp and AppActivity as Android starts them, the game's calls, the test screen. */
@RunWith(RobolectricTestRunner.class)
public class AppScreenTest {

    @Test
    public void startShowsTheMainScreenAndPassesBackAndStopToJs() throws Exception {
        AppActivity activity = Phone.start();
        // The loopback address with port 18623, the port GameServer.start is given in the other
        // tests.
        assertEquals("127.0.0.1:18623", ConfigManager.getInstance().getDomain());
        View frame = (View) activity.getGLSurfaceView().getParent();
        // The overlay's grandparent is the frame that holds the GL surface, so overlays share the
        // game surface's frame.
        assertSame(frame, AppActivity.overlayLayout.getParent().getParent());
        assertSame(activity, AppActivity.secondLayout.getContext());
        assertNotNull(AppActivity.thirdLayout);

        Phone.call("toast(\"hello\")");
        assertEquals("hello", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        Phone.back();
        Phone.controller.pause().stop();
        // Settle runs what the pause and stop posted before the evaluated JS is inspected.
        Phone.settle();
        assertTrue(Phone.js().containsAll(List.of("goBack()", "onAppStop()")));
    }

    @Test
    public void startupRefusingAnUnknownDeviceShowsTheServersMessage() throws Exception {
        GameServer.start(18623);
        try {
            Phone.start();
            // Replaced after start and before setAttrUserMode and gameReady, which lead to the
            // server's answer.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "");
            Phone.call("setAttrUserMode");
            Phone.call("gameReady");
            // The answer comes back on another thread, so the test polls in phone time until a
            // dialog exists.
            Phone.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("Unknown device, please reinstall the game.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            // Stopped in finally so a failed assertion does not leave the port taken for later
            // tests.
            GameServer.stop();
        }
    }

    @Test
    public void showTestListsTheDeviceAndFiveTapsOnAdSdkVerOpenTheDebugger() throws Exception {
        Phone.start();
        Phone.call("gameReady");
        Phone.call("showTest");
        // The test screen is the newest window, the last of Phone.roots.
        Map<String, String> rows = rows(Phone.roots().get(Phone.roots().size() - 1), new LinkedHashMap<>());
        assertEquals(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID), rows.get("deviceId"));
        assertEquals("com.torbero.sunny", rows.get("pkg"));
        assertEquals("US", rows.get("countryStr"));
        assertTrue("Organic".equalsIgnoreCase(rows.get("attrNetwork")));
        assertEquals("CN=Sunny Release,O=Torbero,C=US", rows.get("CertName"));
        for (String key : new String[]{"appName", "model", "SHA256", "Asia/Shanghai", "timeStr"}) {
            assertFalse(key, rows.get(key).isEmpty());
        }

        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(VibratorManager.class)
                .getDefaultVibrator();
        for (int i = 0; i < 4; i++) {
            // tap finds a view by its shown text, so passing the row's value taps the value's
            // view.
            Phone.tap(rows.get("adSdkVer"));
        }
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Phone.tap(rows.get("adSdkVer"));
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The test screen's key/value rows. */
    private static Map<String, String> rows(View view, Map<String, String> rows) {
        // Any group of exactly two children whose first is a TextView counts as a row; the second
        // child is read as a TextView too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.getChildCount() == 2 && group.getChildAt(0) instanceof TextView) {
                rows.put(((TextView) group.getChildAt(0)).getText().toString(),
                        ((TextView) group.getChildAt(1)).getText().toString());
            }
            // Rows are sought at every depth, inside rows as well; a later row with the same label
            // replaces the earlier value.
            for (int i = 0; i < group.getChildCount(); i++) {
                rows(group.getChildAt(i), rows);
            }
        }
        return rows;
    }
}
