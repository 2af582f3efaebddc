package ads.listeners;

/**
 * Contract for dismissal-limited ad callbacks.
 * <p>
 * Extends {@link AdClickListener} and adds the dismissal notification.
 */
public interface DismissOnlyListener extends AdClickListener {

    /**
     * Invoked when the ad has been dismissed.
     */
    void onAdDismissed();
}
