/*
 * Reads the last cached location from the network or GPS provider, returning null unless the app
 * holds the required permission and that provider is enabled. Each getter checks permission
 * through the app metadata first and provider state second, and queries the location manager only
 * when both pass.
 */
package com.smaato.sdk.core.datacollector;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.Objects;

final class LocationProvider {

    private final LocationManager locationManager;
    private final AppMetaData appMetaData;

    LocationProvider(LocationManager locationManager, AppMetaData appMetaData) {
        this.locationManager = Objects.requireNonNull(locationManager);
        this.appMetaData = Objects.requireNonNull(appMetaData);
    }

    Location getNetworkLocation() {
        // Either fine or coarse permission is enough for the network provider.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return null;
        }
        // Can still be null when the provider has no cached fix.
        return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    Location getGpsLocation() {
        // GPS needs fine permission, so coarse permission alone yields null here.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return null;
        }
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    private boolean hasPermission(String permission) {
        return appMetaData.isPermissionGranted(permission);
    }
}
