/*
 * Stand-in for Adjust's OnEventTrackingFailedListener (attribution service, not rebuilt): the callback set with
 * AdjustConfig.setOnEventTrackingFailedListener.
 */
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onEventTrackingFailed(AdjustEventFailure eventFailure);
}
