/*
 * Wraps a callback given at construction in a final class typed as the billing library's SKU
 * details response listener.
 */
package com.my.tracker.obfuscated;

import com.android.billingclient.api.SkuDetailsResponseListener;

public final class SkuDetailsListenerAdapter implements SkuDetailsResponseListener {

    public final SkuDetailsCallback callback;

    public SkuDetailsListenerAdapter(SkuDetailsCallback callback) {
        this.callback = callback;
    }

}
