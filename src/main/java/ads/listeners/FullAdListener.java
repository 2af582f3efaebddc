package ads.listeners;

/**
 * Full-featured ad callback interface.
 * <p>
 * Extends {@link AdCompletionListener} and adds a hidden callback.
 */
public interface FullAdListener extends AdCompletionListener {

    /**
     * Called when the ad is hidden.
     */
    void onAdHidden();
}
