/*
 * Declares a final class typed as the billing library's purchase-update listener.
 */
package com.my.tracker.obfuscated;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class BillingUpdateListener implements PurchasesUpdatedListener {

}
