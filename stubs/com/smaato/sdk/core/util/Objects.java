/** Stand-in for Smaato SDK's Objects helper (ad service, not rebuilt): the null check. */
package com.smaato.sdk.core.util;

public final class Objects {
    private Objects() {
    }

    /** Returns obj, or throws NullPointerException when it is null. */
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
