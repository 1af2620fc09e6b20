/*
 * Callback interface with a single notification that an ad has loaded.
 */
package app.ads2;

public interface AdLoadListener {
    void onAdLoaded();

}
