package app.data;

import java.util.Map;

/**
 * Plain mutable statics with no initialisers: the numeric fields start at zero and the others at
 * null until assigned.
 */
public abstract class SharedState {
    public static int pageSize;
    public static int retryCount;
    public static long timeoutMillis;
    public static long startTimeMillis;
    public static String appId;
    public static String requestId;
    public static String deviceId;
    public static String deviceModel;
    public static String brandName;
    public static String osVersion;
    public static String userAgent;
    public static String packageName;
    public static String channelName;
    public static String sdkVersion;
    public static String networkType;
    public static String carrierName;
    public static String gaid;
    public static Map headerMap;
    public static Map extraParams;
}
