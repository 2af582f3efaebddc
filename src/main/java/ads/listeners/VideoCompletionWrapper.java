package ads.listeners;

import adapter.loader.AdWrapper;

/**
 * {@link FullAdListener} that forwards every callback,
 * including the hidden callback, to another listener.
 */
public final class VideoCompletionWrapper implements FullAdListener {

    /**
     * Underlying full ad listener receiving all forwarded events.
     */
    public final FullAdListener delegate;

    /**
     * Creates a decorator around the provided full ad listener.
     *
     * @param delegate target listener receiving all callbacks
     */
    public VideoCompletionWrapper(final FullAdListener delegate) {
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
     * Called when the ad content is made available.
     *
     * @param response ad payload
     */
    @Override
    public final void onAdWrapper(final AdWrapper response) {
        delegate.onAdWrapper(response);
    }

    /**
     * Called when the ad is dismissed.
     */
    @Override
    public final void onAdDismissed() {
        delegate.onAdDismissed();
    }

    /**
     * Called when the ad UI is hidden.
     */
    @Override
    public final void onAdHidden() {
        delegate.onAdHidden();
    }
}
