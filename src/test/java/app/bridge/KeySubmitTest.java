package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.torbero.et.AppResult;
import com.torbero.et.AppTmData;
import com.torbero.sunny.AppTypeRef;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.AppConfigHolder;
import app.data.SharedState;
import app.util.JsonUtil;
import gameserver.GameServer;

/** AppBootstrap against the game server stand-in, at the address the app's settings name. */
@RunWith(RobolectricTestRunner.class)
public class KeySubmitTest {

    @Before
    public void setUp() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device");
        GameServer.start(18623);
    }

    @After
    public void tearDown() {
        GameServer.stop();
    }

    @Test
    public void submitKeyFillsSharedStateFromTheServersConfig() throws Exception {
        submitKey();
        assertEquals("https://www.example.com/agreement.html", SdkBridge.getAgreementUrl());
        assertEquals("https://www.example.com/privacy.html", SdkBridge.getPrivacyUrl());
        assertEquals("BR", SdkBridge.getCountryCode());
        assertEquals("127.0.0.1", SharedState.deviceId);
        assertEquals("http://127.0.0.1:18623", AppConfigHolder.getHostUrl());
    }

    @Test
    public void serverDownGivesLocalTimeAndTheNetworkErrorToast() throws Exception {
        submitKey();
        GameServer.stop();

        AtomicReference<String> time = new AtomicReference<>();
        AppBootstrap.getServerTime(time::set);
        await(() -> time.get() != null);
        AppResult<AppTmData> local = JsonUtil.fromJson(time.get(), AppTypeRef.tmDataType);
        assertEquals(0, local.getStatus()); // the server's answers carry 200
        assertTrue(Math.abs(local.getData().getHostTime() - System.currentTimeMillis()) < 60_000);

        AppBootstrap.submitKey();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(AppBootstrap.netErrorMsg, ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    private static void submitKey() throws InterruptedException {
        SharedState.appId = null;
        AppBootstrap.submitKey();
        await(() -> SharedState.appId != null);
    }

    /** Runs the main looper, its clock included, until done or 10 s have passed. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
