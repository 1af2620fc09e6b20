/*
 * Carries the details of one ad and its latest request for event reporting: unit id, type, request
 * id, scene, error data, action type and the MaxAd that AppLovin MAX returned. InterstitialAd's
 * listener keeps a single instance and sets the id and type once. It overwrites the request id and
 * MaxAd on every successful load, and hands the instance to AdReportBase.createAdEventJson for
 * each failure, show and click event. equals and hashCode cover all eight fields in the same
 * order.
 */
package app.ads;

import com.applovin.mediation.MaxAd;

public class AdParam {

    /**
     * The fields are package-private and start as null; code in app.ads may assign them directly
     * as well as through the setters.
     */
    String adId;
    String adType;
    String requestId;
    String scene;
    /**
     * errorMsg and errorCode have getters only; the load-failure path in InterstitialAd adds
     * error_code and error_msg to the event JSON instead of storing them here.
     */
    String errorMsg;
    String errorCode;
    String actionType;
    /**
     * Holds the MaxAd from the latest successful load. Because the listener reuses one AdParam,
     * this field and requestId change in place, so the object's hash changes between loads.
     */
    MaxAd adInfo;

    public String getAdId() {
        return this.adId;
    }

    public String getAdType() {
        return this.adType;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getScene() {
        return this.scene;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getActionType() {
        return this.actionType;
    }

    public MaxAd getAdInfo() {
        return this.adInfo;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAdInfo(MaxAd adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Uses the same null-safe, first-mismatch-wins comparison for each field, so the same unit
     * loaded twice compares unequal once the two request ids differ.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdParam)) {
            return false;
        }
        final AdParam other = (AdParam) o;
        // Delegating to the other side's canEqual keeps equals symmetric if a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$adId = this.getAdId();
        final Object other$adId = other.getAdId();
        if (this$adId == null || other$adId == null) {
            if (this$adId != other$adId) {
                return false;
            }
        } else if (!this$adId.equals(other$adId)) {
            return false;
        }
        final Object this$adType = this.getAdType();
        final Object other$adType = other.getAdType();
        if (this$adType == null || other$adType == null) {
            if (this$adType != other$adType) {
                return false;
            }
        } else if (!this$adType.equals(other$adType)) {
            return false;
        }

        final Object this$requestId = this.getRequestId();
        final Object other$requestId = other.getRequestId();

        if (this$requestId == null || other$requestId == null) {
            if (this$requestId != other$requestId) {
                return false;
            }
        } else if (!this$requestId.equals(other$requestId)) {
            return false;
        }

        final Object this$scene = this.getScene();
        final Object other$scene = other.getScene();

        if (this$scene == null || other$scene == null) {
            if (this$scene != other$scene) {
                return false;
            }
        } else if (!this$scene.equals(other$scene)) {
            return false;
        }

        final Object this$errorMsg = this.getErrorMsg();
        final Object other$errorMsg = other.getErrorMsg();

        if (this$errorMsg == null || other$errorMsg == null) {
            if (this$errorMsg != other$errorMsg) {
                return false;
            }
        } else if (!this$errorMsg.equals(other$errorMsg)) {
            return false;
        }

        final Object this$errorCode = this.getErrorCode();
        final Object other$errorCode = other.getErrorCode();

        if (this$errorCode == null || other$errorCode == null) {
            if (this$errorCode != other$errorCode) {
                return false;
            }
        } else if (!this$errorCode.equals(other$errorCode)) {
            return false;
        }

        final Object this$actionType = this.getActionType();
        final Object other$actionType = other.getActionType();

        if (this$actionType == null || other$actionType == null) {
            if (this$actionType != other$actionType) {
                return false;
            }
        } else if (!this$actionType.equals(other$actionType)) {
            return false;
        }

        final Object this$adInfo = this.getAdInfo();
        final Object other$adInfo = other.getAdInfo();

        // adInfo is compared with MaxAd's own equals, so two params that hold different MaxAd
        // objects match only if that class treats them as equal.
        if (this$adInfo == null || other$adInfo == null) {
            return this$adInfo == other$adInfo;
        } else {
            return this$adInfo.equals(other$adInfo);
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AdParam;
    }

    /**
     * Starts at 1 and, for each field, multiplies by 59 and adds the field's hash, or 43 for null.
     * Example with all fields null: 1*59+43 = 102 after the first field, 102*59+43 = 6061 after
     * the second, and the int wraps on overflow a few fields later.
     */
    public int hashCode() {
        int result = 1;
        final Object $adId = this.getAdId();
        result = result * 59 + (($adId == null) ? 43 : $adId.hashCode());
        final Object $adType = this.getAdType();
        result = result * 59 + (($adType == null) ? 43 : $adType.hashCode());
        final Object $requestId = this.getRequestId();
        result = result * 59 + (($requestId == null) ? 43 : $requestId.hashCode());
        final Object $scene = this.getScene();
        result = result * 59 + (($scene == null) ? 43 : $scene.hashCode());
        final Object $errorMsg = this.getErrorMsg();
        result = result * 59 + (($errorMsg == null) ? 43 : $errorMsg.hashCode());
        final Object $errorCode = this.getErrorCode();
        result = result * 59 + (($errorCode == null) ? 43 : $errorCode.hashCode());
        final Object $actionType = this.getActionType();
        result = result * 59 + (($actionType == null) ? 43 : $actionType.hashCode());
        final Object $adInfo = this.getAdInfo();
        result = result * 59 + (($adInfo == null) ? 43 : $adInfo.hashCode());
        return result;
    }

    /**
     * Prints the fields in declaration order, with null fields as the text null and adInfo through
     * MaxAd's toString.
     */
    public String toString() {
        return "AdParam(adId=" + this.getAdId() + ", adType=" + this.getAdType() + ", requestId=" + this.getRequestId() + ", scene=" + this.getScene() + ", errorMsg=" + this.getErrorMsg() + ", errorCode=" + this.getErrorCode() + ", actionType=" + this.getActionType() + ", adInfo=" + this.getAdInfo() + ")";
    }
}
