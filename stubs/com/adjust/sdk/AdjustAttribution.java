/*
 * Stand-in for Adjust's AdjustAttribution (attribution service, not rebuilt): the attribution
 * result handed to the attribution listener. The stand-in fills network and adid; the rest stay
 * null.
 */
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
    public String costType;
    public Double costAmount;
    public String costCurrency;
    public String fbInstallReferrer;

    AdjustAttribution(String network, String adid) {
        this.network = network;
        this.trackerName = network;
        this.adid = adid;
    }

    @Override
    public String toString() {
        return "AdjustAttribution{network=" + network + ", trackerName=" + trackerName + ", adid=" + adid + "}";
    }
}
