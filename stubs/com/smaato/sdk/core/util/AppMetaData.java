/** Stand-in for Smaato SDK's AppMetaData (ad service, not rebuilt): answers permission checks for the app from Android. */
package com.smaato.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppMetaData {
    private final Context context;

    public AppMetaData(Context context) {
        this.context = Objects.requireNonNull(context);
    }

    public boolean isPermissionGranted(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
