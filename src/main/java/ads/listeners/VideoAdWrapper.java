package ads.listeners;

import adapter.loader.AdWrapper;

/**
 * {@link AdDismissedListener} that wraps a {@link FullAdListener}
 * for video ads.
 */
public final class VideoAdWrapper implements AdDismissedListener {

    /**
     * Underlying listener receiving all forwarded events.
     */
    public final FullAdListener delegate;

    /**
     * Creates a decorator wrapping the given {@link FullAdListener}.
     *
     * @param delegate original listener that will receive forwarded events
     */
    public VideoAdWrapper(final FullAdListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Called when the ad is clicked.
     */
    @Override
    public final void onAdClicked() {
        delegate.onAdClicked();
    }

    /**
     * Called when an ad impression is recorded.
     */
    @Override
    public final void onAdImpression() {
        delegate.onAdImpression();
    }

    /**
     * Forwards {@code onAdHidden()} to the delegate listener.
     */
    @Override
    public final void onAdShown() {
        delegate.onAdHidden();
    }

    /**
     * Called when the ad is dismissed.
     * <p>
     * Sends a new {@link AdWrapper} before forwarding the dismissal event to the delegate.
     */
    @Override
    public final void onAdDismissed() {
        delegate.onAdWrapper(new AdWrapper());
        delegate.onAdDismissed();
    }
}
