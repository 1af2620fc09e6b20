package com.torbero.sunny;

/**
 * Declares no fields; App.getString looks strings up by name instead.
 */
public final class R$string {
}
