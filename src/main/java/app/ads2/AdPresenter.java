/*
 * Shows an ad, given the Activity to present it in.
 */
package app.ads2;

import android.app.Activity;

public interface AdPresenter {
    void showAd(Activity activity);

}
