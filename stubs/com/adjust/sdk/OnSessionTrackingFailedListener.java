/*
 * Stand-in for Adjust's OnSessionTrackingFailedListener (attribution service, not rebuilt): the callback set with
 * AdjustConfig.setOnSessionTrackingFailedListener.
 */
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onSessionTrackingFailed(AdjustSessionFailure sessionFailure);
}
