/*
 * Stand-in for Adjust's OnEventTrackingSucceededListener (attribution service, not rebuilt): the callback set with
 * AdjustConfig.setOnEventTrackingSucceededListener.
 */
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onEventTrackingSucceeded(AdjustEventSuccess eventSuccess);
}
