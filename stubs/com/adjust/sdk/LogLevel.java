/*
 * Stand-in for Adjust's LogLevel (attribution service, not rebuilt): the log level set on AdjustConfig.
 */
package com.adjust.sdk;

public enum LogLevel { DEBUG }
