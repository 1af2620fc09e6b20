/** Stand-in for Play Billing's SkuDetailsResponseListener (billing service, not rebuilt): the project's adapter implements no callback of it. */
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
}
