package ads.listeners;

/**
 * Callback interface for receiving ad interaction events.
 * <p>
 * Provides notifications when a user clicks an ad and when an ad
 * impression is recorded.
 */
public interface AdClickListener {

    /**
     * Called when the user clicks the ad.
     */
    void onAdClicked();

    /**
     * Called when an ad impression has been recorded.
     */
    void onAdImpression();
}
