/*
 * Stand-in for Adjust's OnAttributionChangedListener (attribution service, not rebuilt): the callback set with
 * AdjustConfig.setOnAttributionChangedListener.
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
