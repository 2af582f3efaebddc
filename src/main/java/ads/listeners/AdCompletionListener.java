package ads.listeners;

import adapter.loader.AdWrapper;

/**
 * Callback interface for receiving ad completion events.
 * <p>
 * Extends {@link AdClickListener} and adds methods for delivering ad metadata
 * and signaling when the ad is dismissed.
 */
public interface AdCompletionListener extends AdClickListener {

    /**
     * Called when the ad has been dismissed.
     */
    void onAdDismissed();

    /**
     * Called to provide ad-related metadata.
     *
     * @param response ad wrapper
     */
    void onAdWrapper(AdWrapper response);
}
