/*
 * Runs the attributed path: adjust.network is set and GameServer listens on 18623 before the app
 * starts, so gameReady reports a real attribution carrying that network as media source and the
 * config reaches JS with http. The same user then sends '1' to initAntiDown without ever calling
 * setAttrUserMode. tearDown clears the property and stops the server so tests that follow start as
 * organic users.
 */
package app.analytics;

import static app.analytics.AnalyticsTest.has;
import static app.analytics.AnalyticsTest.ta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import org.cocos2dx.lib.Phone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An attributed user (adjust.network set): the key is submitted and the server's config reaches JS. */
@RunWith(RobolectricTestRunner.class)
public class AttributedUserTest {

    @After
    public void tearDown() {
        System.clearProperty("adjust.network");
        GameServer.stop();
    }

    @Test
    public void attributedUserSubmitsTheKey() throws Exception {
        // Set before Phone.start, ahead of the attribution that gameReady reports.
        System.setProperty("adjust.network", "Facebook");
        GameServer.start(18623);
        Phone.start();
        Phone.call("gameReady");
        // attr_msg real with attr_user 1 marks the network answer as attributed; an organic answer
        // gives organic and 0.
        assertTrue(has(ta(), "track attrEvent {\"attr_msg\":\"real\",\"attr_user\":\"1\",\"attr_media_source\":\"Facebook\""));
        Phone.await(() -> has(Phone.js(), "configApi('{\"protocol\":\"http\",\"domain\":\"127.0.0.1:18623\""));
        assertEquals("Facebook", Phone.call("getAttrNetwork"));
        Phone.call("initOtherSDK");
        assertTrue(Phone.js().contains("initAntiDown('1')"));
    }
}
