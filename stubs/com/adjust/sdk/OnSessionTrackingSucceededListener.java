/*
 * Stand-in for Adjust's OnSessionTrackingSucceededListener (attribution service, not rebuilt): the callback set with
 * AdjustConfig.setOnSessionTrackingSucceededListener.
 */
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess);
}
