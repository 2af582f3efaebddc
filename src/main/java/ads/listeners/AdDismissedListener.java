package ads.listeners;

/**
 * Extends {@link DismissOnlyListener} with an additional shown callback.
 */
public interface AdDismissedListener extends DismissOnlyListener {

    /**
     * Called when the ad is shown.
     */
    void onAdShown();
}
