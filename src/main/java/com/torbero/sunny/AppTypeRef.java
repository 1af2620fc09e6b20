package com.torbero.sunny;

import com.fasterxml.jackson.core.type.TypeReference;
import com.torbero.et.AppConfigData;
import com.torbero.et.AppResult;
import com.torbero.et.AppStartEvent;
import com.torbero.et.AppTmData;

/**
 * JSON解析类型引用工具类
 */
public abstract class AppTypeRef {

    /**
     * 应用配置类型引用
     */
    public static TypeReference configType = new TypeReference<AppResult<AppConfigData>>() {
    };

    /**
     * 应用启动事件类型引用
     */
    public static TypeReference startEventType = new TypeReference<AppResult<AppStartEvent>>() {
    };

    /**
     * 应用时间数据类型引用
     */
    public static TypeReference tmDataType = new TypeReference<AppResult<AppTmData>>() {
    };

}
