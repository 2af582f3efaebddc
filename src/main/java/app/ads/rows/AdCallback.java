/*
 * Callback for an ad's lifecycle: loaded, failed, clicked and closed.
 */
package app.ads.rows;

public interface AdCallback {
    void onAdLoaded();

    void onAdFailed();

    void onAdClicked();

    void onAdClosed();
}
