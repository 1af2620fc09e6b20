/*
 * Stand-in for Adjust's Adjust entry point (attribution service, not rebuilt): nothing is sent.
 * Events and ad revenue are kept in events/adRevenues and printed as "adjust> ...". After
 * onCreate, the attribution listener is called once on the main looper with the network named by
 * the system property adjust.network ("Organic" when unset), after adjust.delayMs ms (default 0).
 */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    public static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    public static final List<AdjustEvent> events = new CopyOnWriteArrayList<>();
    public static final List<AdjustAdRevenue> adRevenues = new CopyOnWriteArrayList<>();

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static void onCreate(AdjustConfig config) {
        System.out.println("adjust> onCreate " + config + ", session parameters " + sessionCallbackParameters);
        AdjustAttribution attribution = new AdjustAttribution(
                System.getProperty("adjust.network", "Organic"), AdjustConfig.adid(config.context));
        if (config.attributionListener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> config.attributionListener.onAttributionChanged(attribution),
                    Long.getLong("adjust.delayMs", 0L));
        }
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
        System.out.println("adjust> trackEvent " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        adRevenues.add(adRevenue);
        System.out.println("adjust> trackAdRevenue " + adRevenue);
    }

    public static void onResume() {
        System.out.println("adjust> onResume");
    }

    public static void onPause() {
        System.out.println("adjust> onPause");
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
