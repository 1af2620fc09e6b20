/** Stand-in for Google Mobile Ads' QueryInfoGenerationCallback (ad service, not rebuilt): receives a generated QueryInfo or an error. */
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public abstract void onSuccess(QueryInfo queryInfo);

    public abstract void onFailure(String error);
}
