/*
 * Holds the ad unit ids, flags and tracking tokens that configure ad loading, as a mutable bean
 * with value-based equality. Callers fill it through setters and pass it on; InterstitialAd.init
 * reads the interstitial id, the ipu token map and the d0 count token from it. equals and hashCode
 * cover the same eleven fields, so two instances that compare equal always hash alike, and
 * toString prints every field.
 */
package app.ads;

import java.util.Map;

public class AdIdParam {

    /**
     * The fields are package-private, so code in app.ads can read or assign them directly without
     * the accessors; each String field starts as null and each boolean as false.
     */
    String bannerAdId;
    String interstitialAdId;
    String rewardAdId;
    boolean logEnabled;
    boolean debugEnabled;
    String bigoAppId;
    String channel;
    String bigoInterstitialAdId;
    String bigoRewardAdId;
    String d0CountToken;
    /**
     * Raw Map with no type parameters, so its entries are unchecked; equals compares it by content
     * through Map.equals, and hashCode folds in the map's content hash.
     */
    Map ipuTokenMap;

    public String getBannerAdId() {
        return this.bannerAdId;
    }

    public String getInterstitialAdId() {
        return this.interstitialAdId;
    }

    public String getRewardAdId() {
        return this.rewardAdId;
    }

    public boolean getLogEnabled() {
        return this.logEnabled;
    }

    public boolean getDebugEnabled() {
        return this.debugEnabled;
    }

    public String getBigoAppId() {
        return this.bigoAppId;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getBigoInterstitialAdId() {
        return this.bigoInterstitialAdId;
    }

    public String getBigoRewardAdId() {
        return this.bigoRewardAdId;
    }

    public String getD0CountToken() {
        return this.d0CountToken;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this object and
     * in its hash.
     */
    public Map getIpuTokenMap() {
        return this.ipuTokenMap;
    }

    public void setBannerAdId(String bannerAdId) {
        this.bannerAdId = bannerAdId;
    }

    public void setInterstitialAdId(String interstitialAdId) {
        this.interstitialAdId = interstitialAdId;
    }

    public void setRewardAdId(String rewardAdId) {
        this.rewardAdId = rewardAdId;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setBigoAppId(String bigoAppId) {
        this.bigoAppId = bigoAppId;
    }

    public void setBigoInterstitialAdId(String bigoInterstitialAdId) {
        this.bigoInterstitialAdId = bigoInterstitialAdId;
    }

    public void setBigoRewardAdId(String bigoRewardAdId) {
        this.bigoRewardAdId = bigoRewardAdId;
    }

    public void setD0CountToken(String d0CountToken) {
        this.d0CountToken = d0CountToken;
    }

    /**
     * Stores the caller's map reference as given; changing that map afterwards changes this
     * object's hashCode, which breaks lookups if the object already sits in a hash-based
     * collection.
     */
    public void setIpuTokenMap(Map ipuTokenMap) {
        this.ipuTokenMap = ipuTokenMap;
    }

    /**
     * Compares field by field and returns false at the first mismatch, checking the two booleans
     * first because they cost nothing. An object field matches when both sides are null, or both
     * are non-null and equals() agrees; one null and one non-null is a mismatch. Example:
     * bannerAdId null here and "x" there fails at the banner check.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdIdParam)) {
            return false;
        }
        final AdIdParam other = (AdIdParam) o;
        // Asking the other object's canEqual, not this one's, lets a subclass that overrides
        // canEqual refuse comparison with a plain AdIdParam, so a.equals(b) and b.equals(a) stay
        // in agreement.
        if (!other.canEqual(this)) {
            return false;
        }
        if (this.getLogEnabled() != other.getLogEnabled()) {
            return false;
        }
        if (this.getDebugEnabled() != other.getDebugEnabled()) {
            return false;
        }
        final Object this$bannerAdId = this.getBannerAdId();
        final Object other$bannerAdId = other.getBannerAdId();
        // Null-safe pattern repeated for each object field below: when at least one side is null,
        // the references must be identical, which means both are null.
        if (this$bannerAdId == null || other$bannerAdId == null) {
            if (this$bannerAdId != other$bannerAdId) {
                return false;
            }
        } else if (!this$bannerAdId.equals(other$bannerAdId)) {
            return false;
        }
        final Object this$interstitialAdId = this.getInterstitialAdId();
        final Object other$interstitialAdId = other.getInterstitialAdId();

        if (this$interstitialAdId == null || other$interstitialAdId == null) {
            if (this$interstitialAdId != other$interstitialAdId) {
                return false;
            }
        } else if (!this$interstitialAdId.equals(other$interstitialAdId)) {
            return false;
        }

        final Object this$rewardAdId = this.getRewardAdId();
        final Object other$rewardAdId = other.getRewardAdId();

        if (this$rewardAdId == null || other$rewardAdId == null) {
            if (this$rewardAdId != other$rewardAdId) {
                return false;
            }
        } else if (!this$rewardAdId.equals(other$rewardAdId)) {
            return false;
        }

        final Object this$bigoAppId = this.getBigoAppId();
        final Object other$bigoAppId = other.getBigoAppId();

        if (this$bigoAppId == null || other$bigoAppId == null) {
            if (this$bigoAppId != other$bigoAppId) {
                return false;
            }
        } else if (!this$bigoAppId.equals(other$bigoAppId)) {
            return false;
        }

        final Object this$channel = this.getChannel();
        final Object other$channel = other.getChannel();

        if (this$channel == null || other$channel == null) {
            if (this$channel != other$channel) {
                return false;
            }
        } else if (!this$channel.equals(other$channel)) {
            return false;
        }

        final Object this$bigoInterstitialAdId = this.getBigoInterstitialAdId();
        final Object other$bigoInterstitialAdId = other.getBigoInterstitialAdId();

        if (this$bigoInterstitialAdId == null || other$bigoInterstitialAdId == null) {
            if (this$bigoInterstitialAdId != other$bigoInterstitialAdId) {
                return false;
            }
        } else if (!this$bigoInterstitialAdId.equals(other$bigoInterstitialAdId)) {
            return false;
        }

        final Object this$bigoRewardAdId = this.getBigoRewardAdId();
        final Object other$bigoRewardAdId = other.getBigoRewardAdId();

        if (this$bigoRewardAdId == null || other$bigoRewardAdId == null) {
            if (this$bigoRewardAdId != other$bigoRewardAdId) {
                return false;
            }
        } else if (!this$bigoRewardAdId.equals(other$bigoRewardAdId)) {
            return false;
        }

        final Object this$d0CountToken = this.getD0CountToken();
        final Object other$d0CountToken = other.getD0CountToken();

        if (this$d0CountToken == null || other$d0CountToken == null) {
            if (this$d0CountToken != other$d0CountToken) {
                return false;
            }
        } else if (!this$d0CountToken.equals(other$d0CountToken)) {
            return false;
        }

        final Object this$ipuTokenMap = this.getIpuTokenMap();
        final Object other$ipuTokenMap = other.getIpuTokenMap();

        // The last field decides the result directly, so the method needs no final return true.
        if (this$ipuTokenMap == null || other$ipuTokenMap == null) {
            return this$ipuTokenMap == other$ipuTokenMap;
        } else {
            return this$ipuTokenMap.equals(other$ipuTokenMap);
        }
    }

    /**
     * Returns true for any AdIdParam, subclasses included; a subclass that adds fields would
     * override this to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AdIdParam;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 59: a true boolean adds 79, a
     * false one adds 97, and a null field adds 43. int arithmetic wraps on overflow, and the
     * result stays deterministic. Example with both flags false: 1*59+97 = 156, then 156*59+97 =
     * 9301 before the nine object fields.
     */
    public int hashCode() {
        int result = 1;
        result = result * 59 + (this.getLogEnabled() ? 79 : 97);
        result = result * 59 + (this.getDebugEnabled() ? 79 : 97);
        final Object $bannerAdId = this.getBannerAdId();
        result = result * 59 + (($bannerAdId == null) ? 43 : $bannerAdId.hashCode());
        final Object $interstitialAdId = this.getInterstitialAdId();
        result = result * 59 + (($interstitialAdId == null) ? 43 : $interstitialAdId.hashCode());
        final Object $rewardAdId = this.getRewardAdId();
        result = result * 59 + (($rewardAdId == null) ? 43 : $rewardAdId.hashCode());
        final Object $bigoAppId = this.getBigoAppId();
        result = result * 59 + (($bigoAppId == null) ? 43 : $bigoAppId.hashCode());
        final Object $channel = this.getChannel();
        result = result * 59 + (($channel == null) ? 43 : $channel.hashCode());
        final Object $bigoInterstitialAdId = this.getBigoInterstitialAdId();
        result = result * 59 + (($bigoInterstitialAdId == null) ? 43 : $bigoInterstitialAdId.hashCode());
        final Object $bigoRewardAdId = this.getBigoRewardAdId();
        result = result * 59 + (($bigoRewardAdId == null) ? 43 : $bigoRewardAdId.hashCode());
        final Object $d0CountToken = this.getD0CountToken();
        result = result * 59 + (($d0CountToken == null) ? 43 : $d0CountToken.hashCode());
        final Object $ipuTokenMap = this.getIpuTokenMap();
        result = result * 59 + (($ipuTokenMap == null) ? 43 : $ipuTokenMap.hashCode());
        return result;
    }

    /**
     * String concatenation renders null fields as the text null and renders the map through its
     * own toString.
     */
    public String toString() {
        return "AdIdParam(bannerAdId=" + this.getBannerAdId() + ", interstitialAdId=" + this.getInterstitialAdId() + ", rewardAdId=" + this.getRewardAdId() + ", logEnabled=" + this.getLogEnabled() + ", debugEnabled=" + this.getDebugEnabled() + ", bigoAppId=" + this.getBigoAppId() + ", channel=" + this.getChannel() + ", bigoInterstitialAdId=" + this.getBigoInterstitialAdId() + ", bigoRewardAdId=" + this.getBigoRewardAdId() + ", d0CountToken=" + this.getD0CountToken() + ", ipuTokenMap=" + this.getIpuTokenMap() + ")";
    }
}
