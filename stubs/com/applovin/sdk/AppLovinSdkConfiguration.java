/*
 * Stand-in for AppLovin MAX's AppLovinSdkConfiguration (ad service, not rebuilt): the country code
 * AppLovinSdk.initializeSdk found.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final String countryCode;

    AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
