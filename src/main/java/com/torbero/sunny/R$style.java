package com.torbero.sunny;

/**
 * Declares no fields, so no style id can be referenced through it.
 */
public final class R$style {
}
