/*
 * Checks the net and root values the app reports in its device parameters, and its VPN flag, by
 * changing the shadowed active network and the build tags between reads. Each read calls
 * deviceParams or getVpnStatus afresh, so it sees the state set just before it.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.data.RequestParams;

/** The device values the server gets in RequestParams.deviceParams. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final ConnectivityManager cm = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

    private void activeTransport(int transport) {
        // A new capabilities object on each call holds only the transport given, so an earlier
        // transport does not linger.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        // Replaces the capabilities of whichever network is active at this moment.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void netFollowsTheActiveNetwork() {
        activeTransport(NetworkCapabilities.TRANSPORT_WIFI);
        assertEquals("wifi", RequestParams.deviceParams().get("net"));
        activeTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        assertEquals("mobile", RequestParams.deviceParams().get("net"));
        // With the default network marked inactive, net is expected to read none even though
        // cellular was set last.
        shadowOf(cm).setDefaultNetworkActive(false);
        assertEquals("none", RequestParams.deviceParams().get("net"));
    }

    @Test
    public void vpnOnlyWhenTheActiveNetworkIsOne() {
        activeTransport(NetworkCapabilities.TRANSPORT_WIFI);
        assertFalse(DeviceInfo.getVpnStatus());
        activeTransport(NetworkCapabilities.TRANSPORT_VPN);
        assertTrue(DeviceInfo.getVpnStatus());
    }

    @Test
    public void testKeysBuildCountsAsRooted() {
        ShadowBuild.setTags("release-keys");
        // The root flag is an integer: 0 for release-keys builds, 1 for test-keys.
        assertEquals(0, RequestParams.deviceParams().get("root"));
        ShadowBuild.setTags("test-keys");
        assertEquals(1, RequestParams.deviceParams().get("root"));
    }
}
