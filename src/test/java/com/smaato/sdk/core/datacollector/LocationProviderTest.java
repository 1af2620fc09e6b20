/*
 * Checks that the provider hands out a last-known fix only when the matching permission is
 * granted: coarse for the network fix, fine for the GPS fix.
 */
package com.smaato.sdk.core.datacollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import com.smaato.sdk.core.util.AppMetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {
    @Test
    public void permissionsDecideWhichFixIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.1);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Both providers are enabled and hold the same fix, so only the granted permissions differ
        // between the reads.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        LocationProvider provider = new LocationProvider(lm, new AppMetaData(app));

        // No location permission yet, so even an enabled provider with a fix gives null.
        assertNull(provider.getNetworkLocation());
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        assertEquals(48.1, provider.getNetworkLocation().getLatitude(), 0);
        // Coarse permission alone is not enough for the GPS fix.
        assertNull(provider.getGpsLocation());
        // Grants add to the earlier ones, so from here both permissions are held.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        assertEquals(48.1, provider.getGpsLocation().getLatitude(), 0);
    }
}
