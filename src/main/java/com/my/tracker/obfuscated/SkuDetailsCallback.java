package com.my.tracker.obfuscated;

/**
 * Receiver that SkuDetailsListenerAdapter keeps for SKU details results.
 */
public interface SkuDetailsCallback {
}
