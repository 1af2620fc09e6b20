/** Stand-in for Unity Ads SCAR's obfuscated-named signal collection id (ad service, not rebuilt): names the game object a signal result goes to. */
package com.unity3d.scar.adapter.common;

public final class olO01oolo0loo_2 {
    private final String gameObjectId;

    public olO01oolo0loo_2(String gameObjectId) {
        this.gameObjectId = gameObjectId;
    }

    @Override
    public String toString() {
        return gameObjectId;
    }
}
