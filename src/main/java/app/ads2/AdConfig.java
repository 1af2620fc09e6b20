/*
 * Plain holder for one ad's app ID, ad unit ID, name, format and count, fixed at construction and
 * read through getters.
 */
package app.ads2;

public class AdConfig {
    private String appId;
    private String adUnitId;
    private String adName;
    private String adFormat;
    private Integer adCount;

    public AdConfig(String appId, String adUnitId) {
        // The two-argument form leaves name, format and count null, so getters for those may
        // return null.
        this(appId, adUnitId, null, null, null);
    }

    public AdConfig(String appId, String adUnitId, String adName, String adFormat, Integer adCount) {
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.adName = adName;
        this.adFormat = adFormat;
        this.adCount = adCount;
    }

    public Integer getAdCount() {
        return adCount;
    }

    public String getAdName() {
        return adName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

}
