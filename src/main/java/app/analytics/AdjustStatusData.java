/*
 * Holds ad attribution and cost fields. The fields are public, so they can be set directly, and
 * Lombok's @Data adds accessors, equals, hashCode and toString.
 */
package app.analytics;

import lombok.Data;

@Data
public class AdjustStatusData {

    public boolean attrUser;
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
    public long timeCost;
}
