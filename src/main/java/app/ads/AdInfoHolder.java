/*
 * Picks the more valuable of two held AppLovin MAX ads, rewarded or interstitial, and returns its
 * source label. Callers store the latest ads in the two static fields, and getTopAdSource reads
 * them when called, turning each revenue into a cpm, sorting, and taking the first entry. The
 * nested CpmData holds one candidate's cpm, tie-break weight and label.
 */
package app.ads;

import com.applovin.mediation.MaxAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.log.AppLog;
import app.util.DoubleUtil;

import lombok.Data;
import lombok.NoArgsConstructor;

public abstract class AdInfoHolder {

    /**
     * Null means no interstitial candidate; being static, these fields are shared by every caller.
     */
    public static MaxAd interstitialAd;
    public static MaxAd rewardedAd;

    public static String getTopAdSource() {
        List<CpmData> cpmList = new ArrayList(4);
        if (rewardedAd != null) {
            // Revenue times 1000 gives the cpm, so 0.002 becomes 2.0; against an interstitial at
            // 0.003 (cpm 3.0) the sort puts maxInt first and it is returned.
            double cpm = rewardedAd.getRevenue() * 1000;
            CpmData slotData = new CpmData();
            slotData.setSourceType("maxRv");
            slotData.setCpm(cpm);
            slotData.setWeight(100);
            cpmList.add(slotData);
        }
        if (interstitialAd != null) {
            double cpm = interstitialAd.getRevenue() * 1000;
            CpmData slotData = new CpmData();
            slotData.setSourceType("maxInt");
            slotData.setCpm(cpm);
            // Weight 200 outranks the rewarded 100, so two equal cpms of 2.0 resolve to maxInt.
            slotData.setWeight(200);
            cpmList.add(slotData);
        }
        AppLog.logInfo("AdInfoHolder cpmList: " + cpmList);
        if (cpmList.size() > 0) {
            // highest cpm first, ties broken by higher weight
            Collections.sort(cpmList, (o1, o2) -> AdInfoHolder.compareCpm(o1, o2));
            AppLog.logInfo("AdInfoHolder cpmList sorted: " + cpmList);
            CpmData maxCpmAd = cpmList.get(0);
            AppLog.logInfo("AdInfoHolder maxCpmAd: " + maxCpmAd);
            if (cpmList.size() == 1) {
                return maxCpmAd.getSourceType();
            } else {
                CpmData secondCpmAd = cpmList.size() > 1 ? cpmList.get(1) : null;
                if (secondCpmAd == null) {
                    return maxCpmAd.getSourceType();
                } else {
                    return maxCpmAd.getSourceType();
                }
            }
        } else {
            // With neither ad held, the rewarded label is the default.
            return "maxRv";
        }
    }

    private static int compareCpm(CpmData o1, CpmData o2) {
        // The operands are given as (o2, o1) to reverse the order, and the weight fallback does
        // the same with Integer.compareTo, so the larger weight sorts first.
        int ret = DoubleUtil.compareDoubles(CpmData.getCpmValue(o2), CpmData.getCpmValue(o1));
        if (ret == 0) {
            ret = o2.getWeight().compareTo(o1.getWeight());
        }
        return ret;
    }

    @Data
    @NoArgsConstructor
    static class CpmData {

        private Double cpm;
        private Integer weight;
        private String sourceType;

        static Double getCpmValue(CpmData slotData) {
            return slotData.getCpm();
        }

        @Override
        public String toString() {
            // Written out by hand, so Lombok's @Data does not generate its own; the sort log lines
            // print this form.
            return "AdInfoHolder.CpmData(sourceType=" + getSourceType() + ", cpm=" + getCpm() + ", weight="
                    + getWeight() + ")";
        }
    }

}
