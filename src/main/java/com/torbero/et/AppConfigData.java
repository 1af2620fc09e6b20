/*
 * Plain data holder for app configuration values: Lombok's @Data generates its getters, setters,
 * equals, hashCode and toString, and @Keep keeps the class from being removed or renamed by code
 * shrinking.
 */
package com.torbero.et;

import androidx.annotation.Keep;

import java.util.Map;

import lombok.Data;

/**
 * 应用配置数据
 */
@Keep
@Data
public class AppConfigData {
    /**
     * Read as the data of an AppResult through AppTypeRef.configType; ttl is in seconds.
     */
    private String protocol;
    private String domain;
    private String gmProtocol;
    private String gmDomain;
    private int ttl;
    private String agreementUrl;
    private String privacyUrl;
    private long timestamp;
    private String utcDate;
    private String country;
    private String ip;
    private String province;
    private String city;
    private int taSwitch;
    private long enterMainSceneDelayMillis;
    private int rvIntAdBiddingSwitch;
    /**
     * ipuMap and adNetwork are raw Maps, so their element types are not checked.
     */
    private Map ipuMap;
    private Map adNetwork;
    private String rewardMsgOn;
    private String ignoreAttrSource;
    private String taAppId;
    private String taServerUrl;
}
