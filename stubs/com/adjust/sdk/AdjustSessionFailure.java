/*
 * Stand-in for Adjust's AdjustSessionFailure (attribution service, not rebuilt): the result for the
 * session failure listener; the stand-in sends nothing, so it never makes one.
 */
package com.adjust.sdk;

public class AdjustSessionFailure {
}
