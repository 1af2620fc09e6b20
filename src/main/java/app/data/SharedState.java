/*
 * Holds mutable process-wide static fields for switches, timing, attribution, location, ad-network
 * maps and legal URLs, with no accessors. Unset fields keep Java defaults: 0 for numbers, null for
 * strings and maps.
 */
package app.data;

import java.util.Map;

public abstract class SharedState {
    public static int rvIntAdBiddingSwitch;
    public static int taSwitch;
    public static long enterMainSceneDelayMillis;
    public static long timestamp;
    public static String agreementUrl;
    public static String province;
    public static String ip;
    public static String ignoreAttrSource;
    public static String utcDate;
    public static String attrDeviceId;
    public static String countryCode;
    public static String userRegDate;
    public static String rewardMsgOn;
    public static String country;
    public static String city;
    public static String attrNetwork;
    public static String privacyUrl;
    public static Map ipuMap;
    public static Map adNetwork;
}
