/*
 * Holds one ad revenue record: the amount, currency, order and content ids, network, ad unit and
 * placement. Lombok generates the accessors.
 */
package app.data;

import lombok.Data;

@Data
public class RevenueParam {
    private double revenue;
    private String currency;
    private String orderId;
    private String contentId;
    private String networkName;
    private String adUnit;
    private String placement;
}
