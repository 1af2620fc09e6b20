/*
 * Shared helpers for ad reporting: a reward toast, a request id generator, and builders that
 * flatten an AppLovin MAX ad and its context into a Map for logging or a JSONObject for analytics
 * events. The JSON builders start every field at an empty string or zero, so a null ad still gives
 * the full key set. Each builder catches JSONException and returns whatever was filled in before
 * the failure. Subclasses inherit adUnitId and set it when they configure an ad unit.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.torbero.sunny.App;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.util.RandomUtil;
import app.data.GlobalStringStore;
import app.log.AppLog;
import app.util.DecimalUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdReportBase {

    protected String adUnitId;

    public void showRewardMsg(final Activity activity, Locale locale, boolean showRewardedMsg) {
        String adRewardShowMsg = null;
        // Any failure fetching the string leaves it null, which TextUtils.isEmpty treats as empty,
        // so no toast appears.
        try {
            adRewardShowMsg = App.getString("msg_reward_info");
        } catch (Exception e) {
            AppLog.logErrorMessage("failed to get local str reward_ad_show_msg: " + e);
        }
        if (showRewardedMsg && !TextUtils.isEmpty(adRewardShowMsg)) {
            AppLog.logInfo("showRewardMsg toast: " + adRewardShowMsg);
            AppLog.showToast(adRewardShowMsg);
        }
    }

    public static String generateRequestId() {
        // A UUID's 36 characters minus its four dashes leave 32 hex digits; the result of
        // RandomUtil.randomString(8) is appended, and the whole string is lowercased.
        return (UUID.randomUUID().toString().trim().replaceAll("-", "") + RandomUtil.randomString(8)).toLowerCase();
    }

    public static Map adInfoMap(MaxAd maxAd) {
        // LinkedHashMap keeps insertion order, so logged maps read in this key order; maxAd must
        // be non-null because getFormat is called on it directly.
        Map map = new LinkedHashMap(10);
        map.put("ad_format", maxAd.getFormat().getLabel());
        map.put("ad_unit_id", maxAd.getAdUnitId());
        map.put("ad_revenue", maxAd.getRevenue());
        map.put("adn_name", maxAd.getNetworkName());
        map.put("adn_placement", maxAd.getNetworkPlacement());
        map.put("dsp_name", maxAd.getDspName());
        map.put("dsp_id", maxAd.getDspId());
        return map;
    }

    public static JSONObject createAdInfoJson(MaxAd maxAd, String adType) {
        JSONObject json = new JSONObject();
        try {
            String placementId = "";
            String ecpm = "";
            String platformName = "";
            String dspId = "";
            String dspName = "";
            String adId = "";
            if (maxAd != null) {
                placementId = maxAd.getNetworkPlacement();
                // ecpm is sent as the string DecimalUtil.scaleByThousand makes from the revenue,
                // not as a number.
                ecpm = DecimalUtil.scaleByThousand(maxAd.getRevenue());
                platformName = maxAd.getNetworkName();
                dspId = maxAd.getDspId();
                dspName = maxAd.getDspName();
                adId = maxAd.getAdUnitId();
            }
            json.put("placement_id", placementId);
            json.put("ecpm", ecpm);
            json.put("platform_name", platformName);
            json.put("ad_type", adType);
            json.put("ad_id", adId);
            json.put("dsp_id", dspId);
            json.put("dsp_name", dspName);
        } catch (JSONException e) {
            AppLog.logErrorMessage("createAdInfoJSONObject failed: " + e);
        }
        return json;
    }

    public static JSONObject createCpAdInfoJson(MaxAd maxAd) {
        JSONObject json = new JSONObject();

        try {
            String adFormat = "";
            double revenue = 0;
            String adUnitId = "";
            String networkName = "";
            if (maxAd != null) {
                adFormat = maxAd.getFormat().getLabel();
                adUnitId = maxAd.getAdUnitId();
                networkName = maxAd.getNetworkName();
                revenue = maxAd.getRevenue();
            }
            // The country code comes from the shared GlobalStringStore value, not from the ad.
            json.put("countryCode", GlobalStringStore.getValue());
            // Android's JSONObject rejects a NaN or infinite double with JSONException, which
            // would skip the keys after this one.
            json.put("revenue", revenue);
            json.put("networkName", networkName);
            json.put("adUnitId", adUnitId);
            json.put("adFormat", adFormat);

            AppLog.logInfo("createCpAdInfoJSONObject: " + json);
        } catch (JSONException e) {
            AppLog.logErrorMessage("createCpAdInfoJSONObject failed: " + e);
        }

        return json;
    }

    public static JSONObject createAdEventJson(AdParam adParam) {
        JSONObject json = new JSONObject();
        try {
            String placementId = "";
            String ecpm = "";
            String platformName = "";
            String dspId = "";
            String dspName = "";
            // adParam itself must be non-null; only its ad may be absent.
            MaxAd maxAd = adParam.getAdInfo();
            if (maxAd != null) {
                placementId = maxAd.getNetworkPlacement();
                ecpm = DecimalUtil.scaleByThousand(maxAd.getRevenue());
                platformName = maxAd.getNetworkName();
                dspId = maxAd.getDspId();
                dspName = maxAd.getDspName();
            }
            json.put("placement_id", placementId);
            json.put("ecpm", ecpm);
            json.put("platform_name", platformName);
            json.put("ad_type", adParam.getAdType());
            // Unlike createAdInfoJson, ad_id here comes from adParam rather than from the ad's
            // unit id.
            json.put("ad_id", adParam.getAdId());
            json.put("request_id", adParam.getRequestId());
            json.put("action_type", adParam.getActionType());
            json.put("dsp_id", dspId);
            json.put("dsp_name", dspName);
            // Scene is added only when it is present and non-empty, and the error fields only when
            // non-null, so events without an error carry none of them.
            if (adParam.getScene() != null && !"".equalsIgnoreCase(adParam.getScene())) {
                json.put("scene", adParam.getScene());
            }
            if (adParam.getErrorCode() != null) {
                json.put("error_code", adParam.getErrorCode());
            }
            if (adParam.getErrorMsg() != null) {
                json.put("error_msg", adParam.getErrorMsg());
            }
        } catch (JSONException e) {
            AppLog.logErrorMessage("createAdInfoJSONObject failed: " + e);
        }
        return json;
    }

}
