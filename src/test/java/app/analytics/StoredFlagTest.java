package app.analytics;

import static app.analytics.AnalyticsTest.has;
import static app.analytics.AnalyticsTest.ta;
import static org.junit.Assert.assertFalse;

import gameserver.GameServer;

import org.cocos2dx.lib.Phone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user the game marked attributed (setAttrUserMode) has the key submitted before any attribution arrives. */
@RunWith(RobolectricTestRunner.class)
public class StoredFlagTest {

    @After
    public void tearDown() {
        System.clearProperty("adjust.delayMs");
        GameServer.stop();
    }

    @Test
    public void storedFlagSubmitsTheKey() throws Exception {
        System.setProperty("adjust.delayMs", "600000");
        GameServer.start(18623);
        Phone.start();
        Phone.call("setAttrUserMode");
        Phone.call("gameReady");
        Phone.await(() -> has(Phone.js(), "configApi('{\"protocol\":\"http\",\"domain\":\"127.0.0.1:18623\""));
        assertFalse(has(ta(), "track attrEvent"));
    }
}
