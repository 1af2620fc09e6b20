package com.torbero.sunny;

/**
 * Declares no fields, so no dimen id can be referenced through it.
 */
public final class R$dimen {
}
