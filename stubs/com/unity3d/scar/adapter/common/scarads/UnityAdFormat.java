/** Stand-in for Unity Ads SCAR's UnityAdFormat (ad service, not rebuilt): the formats Unity asks signals for. */
package com.unity3d.scar.adapter.common.scarads;

public enum UnityAdFormat {
    BANNER, INTERSTITIAL, REWARDED
}
