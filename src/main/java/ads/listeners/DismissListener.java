package ads.listeners;

/**
 * Callback interface for receiving ad interaction and dismissal events.
 * <p>
 * Extends {@link AdClickListener} and adds the dismissal notification.
 */
public interface DismissListener extends AdClickListener {

    /**
     * Called when the ad has been dismissed.
     */
    void onAdDismissed();
}
