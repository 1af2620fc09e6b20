/*
 * Stand-in for AppLovin MAX's MaxAd (ad service, not rebuilt): one filled ad of a unit and format;
 * it pays the format's fixed eCPM, and the stand-in's own network fills it.
 */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String placement;

    public MaxAd(String adUnitId, MaxAdFormat format, String placement) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getPlacement() {
        return placement;
    }

    /** Revenue of this impression in USD: eCPM / 1000. */
    public double getRevenue() {
        return format.ecpm / 1000;
    }

    public String getNetworkName() {
        return "StandIn";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    /** No DSP took part, as with most real fills. */
    public String getDspName() {
        return null;
    }

    public String getDspId() {
        return null;
    }
}
