/*
 * Lombok data holder for startup data: user id, invalid message and two integer codes.
 */
package com.torbero.et;

import androidx.annotation.Keep;

import lombok.Data;

/**
 * 应用初始化事件
 */
@Keep
@Data
public class AppStartEvent {
    private String userId;
    private String invalidMsg;
    private int prizeEnabled;
    private int validCode;
}
