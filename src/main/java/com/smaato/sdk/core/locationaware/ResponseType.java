/*
 * Lists response types, each with a maximum length; TXT allows 16.
 */
package com.smaato.sdk.core.locationaware;

enum ResponseType {
    TXT(16);

    final int maxLength;

    ResponseType(int maxLength) {
        this.maxLength = maxLength;
    }
}
