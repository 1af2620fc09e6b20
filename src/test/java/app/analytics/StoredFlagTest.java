/*
 * Checks that a flag stored by setAttrUserMode before gameReady outweighs an organic Adjust
 * answer: attrEvent reports attr_msg game with attr_user 1. With the game server up, the config
 * push and then a getServerTime round trip reach JS, the latter as a serverTime callback with code
 * 0 and status 200.
 */
package app.analytics;

import static app.analytics.AnalyticsTest.has;
import static app.analytics.AnalyticsTest.ta;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import org.cocos2dx.lib.Phone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user the game marked attributed (setAttrUserMode) stays one when Adjust answers organic. */
@RunWith(RobolectricTestRunner.class)
public class StoredFlagTest {

    @After
    public void tearDown() {
        GameServer.stop();
    }

    @Test
    public void gameUserKeepsItsFlagWhenAttributionIsOrganic() throws Exception {
        GameServer.start(18623);
        Phone.start();
        // Called before gameReady, so the flag is already stored when the attribution is reported.
        Phone.call("setAttrUserMode");
        Phone.call("gameReady");
        assertTrue(has(ta(), "track attrEvent {\"attr_msg\":\"game\",\"attr_user\":\"1\""));
        Phone.await(() -> has(Phone.js(), "configApi('{\"protocol\":\"http\""));
        Phone.call("getServerTime");
        Phone.await(() -> has(Phone.js(), "serverTime('{\"code\":0,\"status\":200"));
    }
}
