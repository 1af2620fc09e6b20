/** Stand-in for Play Billing's PurchasesUpdatedListener (billing service, not rebuilt): the project's listener implements no callback of it. */
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
}
