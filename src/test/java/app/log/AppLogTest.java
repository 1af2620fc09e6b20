/*
 * Checks that AppLog.init follows the sp_ww_status preference: after storing true, init turns
 * logging on, and after setEnabled(false) a second init leaves it off, which shows setEnabled
 * updating the stored value that init reads.
 */
package app.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {
    @Test
    public void initFollowsTheStoredSwitch() {
        // SpUtils is initialised with the application before getDefault is used.
        SpUtils.init(RuntimeEnvironment.getApplication());
        SpUtils.getDefault().putBoolean("sp_ww_status", true, true);
        AppLog.init();
        assertTrue(AppLog.isEnabled());
        AppLog.setEnabled(false);
        AppLog.init();
        assertFalse(AppLog.isEnabled());
    }
}
