/*
 * Registers a store activity whose filter accepts market links, calls gotoPlay and checks that the
 * started intent carries the details link for the given package.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.SdkBridge;

/** gotoPlay opens the store page in a store app when one is installed (the web page: SdkBridgeTest). */
@RunWith(RobolectricTestRunner.class)
public class PlayStoreUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storeAppWhenOneIsInstalled() throws Exception {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
        // The activity must exist in the package manager before a filter can be attached to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // startActivity resolves implicit intents only against filters with the default category,
        // so without it the store activity would not match.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        SdkBridge.gotoPlay("com.example.game");
        assertEquals("market://details?id=com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
