/*
 * Lombok data holder pairing a statistics event name with its property map.
 */
package com.torbero.et;

import androidx.annotation.Keep;

import java.util.Map;

import lombok.Data;

/**
 * 应用统计事件
 */
@Keep
@Data
public class AppTaEvent {
    private String event;
    private Map<String, Object> map;
}
