/*
 * Stand-in for Adjust's AdjustEventFailure (attribution service, not rebuilt): the result for the
 * event failure listener; the stand-in sends nothing, so it never makes one.
 */
package com.adjust.sdk;

public class AdjustEventFailure {
}
