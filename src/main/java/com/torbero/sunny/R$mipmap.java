package com.torbero.sunny;

/**
 * Declares no fields, so no mipmap id can be referenced through it.
 */
public final class R$mipmap {
}
