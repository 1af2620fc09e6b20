package com.torbero.sunny;

/**
 * Declares no fields, so no drawable id can be referenced through it.
 */
public final class R$drawable {
}
