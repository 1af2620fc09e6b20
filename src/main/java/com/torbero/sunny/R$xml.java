package com.torbero.sunny;

/**
 * Declares no fields, so no xml id can be referenced through it.
 */
public final class R$xml {
}
