/*
 * Lombok data holder for three long time values: date, server and host.
 */
package com.torbero.et;

import androidx.annotation.Keep;

import lombok.Data;

/**
 * 应用时间数据
 */
@Keep
@Data
public class AppTmData {
    private long dateTime;
    private long serverTimestamp;
    private long hostTime;
}
