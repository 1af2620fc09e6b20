package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    @Test
    public void toDoubleClampsNonPositiveAndOne() {
        assertEquals(1.0, SdkBridge.toDouble("abc", 0), 0);
        assertEquals(1.0, SdkBridge.toDouble("-3", 5), 0);
        assertEquals(2.0, SdkBridge.toDouble("1", 0), 0);
        assertEquals(2.5, SdkBridge.toDouble("2.5", 0), 0);
    }

    @Test
    public void loginFailEscapesTheMessageForJs() throws Exception {
        Phone.start();
        Phone.call("loginFail(\"it's\")");
        assertTrue(Phone.js().contains("loginFailed('it\\'s')"));
    }
}
