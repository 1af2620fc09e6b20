/*
 * Stand-in for Adjust's AdjustSessionSuccess (attribution service, not rebuilt): the result for the
 * session success listener; the stand-in sends nothing, so it never makes one.
 */
package com.adjust.sdk;

public class AdjustSessionSuccess {
}
