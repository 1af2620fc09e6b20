/*
 * Stand-in for Google Play services' AdvertisingIdClient (ads identifier service, not rebuilt):
 * like the real one it refuses the main thread; the id is a random UUID made once per install
 * and kept in the app's SharedPreferences.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.UUID;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        SharedPreferences sp = context.getSharedPreferences("adid_settings", Context.MODE_PRIVATE);
        String id = sp.getString("adid_key", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("adid_key", id).commit();
        }
        return new Info(id);
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
