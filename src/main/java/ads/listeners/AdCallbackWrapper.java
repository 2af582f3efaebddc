package ads.listeners;

import adapter.loader.AdWrapper;

/**
 * Adapts a {@link FullAdListener} to the {@link AdDismissedListener} interface.
 * <p>
 * Forwards ad events and emits additional callbacks when the ad is dismissed.
 */
public final class AdCallbackWrapper implements AdDismissedListener {

    /**
     * Underlying ad listener.
     */
    public final FullAdListener delegate;

    /**
     * Initializes the wrapper with an ad listener implementation.
     *
     * @param delegate original {@link FullAdListener}
     */
    public AdCallbackWrapper(final FullAdListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Forwards ad click events.
     */
    @Override
    public final void onAdClicked() {
        delegate.onAdClicked();
    }

    /**
     * Forwards ad impression events.
     */
    @Override
    public final void onAdImpression() {
        delegate.onAdImpression();
    }

    /**
     * Not mapped to any callback.
     */
    @Override
    public final void onAdShown() {
    }

    /**
     * Emits {@code onAdHidden()} and a new {@link AdWrapper}
     * before forwarding the dismissal callback.
     */
    @Override
    public final void onAdDismissed() {
        delegate.onAdHidden();
        delegate.onAdWrapper(new AdWrapper());
        delegate.onAdDismissed();
    }
}
