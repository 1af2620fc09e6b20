/*
 * Lombok-generated bean for an event's action plus ad details: ad and request IDs, placement,
 * platform, eCPM and three flags.
 */
package app.data;

import lombok.Data;

@Data
public class TaEventParam {
    private String action;

    //广告事件参数
    private String adId;
    private boolean status;
    private String adRequestId;
    private String placementId;
    private double ecpm;
    private String platformName;

    private boolean verify;
    private boolean call;
}
