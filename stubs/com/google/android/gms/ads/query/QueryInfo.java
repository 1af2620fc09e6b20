/**
 * Stand-in for Google Mobile Ads' QueryInfo (ad service, not rebuilt): the signal for an ad request,
 * here the Base64 of the app's package, the format and a fresh request id, delivered on the main thread.
 */
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public final class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        String raw = context.getPackageName() + "|" + format + "|" + UUID.randomUUID();
        QueryInfo info = new QueryInfo(Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.UTF_8)));
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(info));
    }
}
