/*
 * Stand-in for Adjust's AdjustEventSuccess (attribution service, not rebuilt): the result for the
 * event success listener; the stand-in sends nothing, so it never makes one.
 */
package com.adjust.sdk;

public class AdjustEventSuccess {
}
