package ads.listeners;

/**
 * Contract for video ad state change callbacks.
 * <p>
 * Extends {@link AdClickListener} with video playback events
 * such as skip and time-over.
 */
public interface VideoAdListener extends AdClickListener {

    /**
     * Invoked when the user skips the video ad.
     */
    void onAdSkip();

    /**
     * Invoked when the video ad playback time is over.
     */
    void onAdTimeOver();
}
