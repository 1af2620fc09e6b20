package com.torbero.sunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torbero.et.AppStartEvent;

import org.cocos2dx.lib.Phone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.bridge.AppBootstrap;
import app.data.SharedState;
import app.log.AppLog;
import gameserver.GameServer;

/** A user the game marks as attributed, against the server stand-in, before Adjust has answered. */
@RunWith(RobolectricTestRunner.class)
public class GameServerFlowTest {

    @After
    public void tearDown() {
        GameServer.stop();
    }

    @Test
    public void keySubmitConfigStartupServerTimeThenServerDownAndTheKeyIsResubmitted() throws Exception {
        // Adjust has not answered yet: the key goes up on the game's stored flag alone.
        System.setProperty("adjust.delayMs", "36000000");
        GameServer.start(18623);
        Phone.start();
        AppLog.setEnabled(true);
        AtomicReference<AppStartEvent> startup = new AtomicReference<>();
        LiveEventBus.<AppStartEvent>get("app_event_startup").observeStickyForever(startup::set);
        Phone.call("setAttrUserMode");
        Phone.call("gameReady");
        // The player leaves the game before the server answers: the replies are still heard.
        Phone.controller.pause().stop();
        Phone.await(() -> lastJs("configApi(").contains("\"ttl\":600") && startup.get() != null);
        Phone.controller.restart().resume();
        assertEquals(200, startup.get().getValidCode());
        assertEquals("https://www.example.com/agreement.html", Phone.call("getAgreementUrl"));
        assertEquals("https://www.example.com/privacy.html", Phone.call("getPrivacyUrl"));
        assertEquals("BR", Phone.call("getCountryCode"));
        assertEquals("127.0.0.1", SharedState.ip);
        Phone.call("getServerTime");
        Phone.await(() -> lastJs("serverTime(").contains("\"status\":200"));

        GameServer.stop();
        Phone.call("getServerTime");
        Phone.await(() -> lastJs("serverTime(").contains("\"status\":0"));
        // The TTL of 600 s less 30 s: the key goes up again, and the server is not there.
        Object key = Phone.call("getKey");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(570));
        Phone.await(() -> ShadowToast.getLatestToast() != null && AppBootstrap.netErrorMsg.equals(
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));

        // Back from the background with the server up, checkKey has the failed key sent again.
        GameServer.start(18623);
        SharedState.agreementUrl = null;
        Phone.controller.pause().resume();
        Phone.await(() -> SharedState.agreementUrl != null);
        assertNotEquals(key, Phone.call("getKey"));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains((String) key)));
    }

    private static String lastJs(String prefix) {
        return Phone.js().stream().filter(js -> js.startsWith(prefix)).reduce("", (a, b) -> b);
    }
}
