package ads.listeners;

import adapter.loader.AdWrapper;

/**
 * Delegates all callbacks to another {@link FullAdListener},
 * sending {@code onAdHidden()} to it right before the dismissal.
 */
public final class ForwardingAdListener implements FullAdListener {

    /**
     * The primary delegate receiving all ad events.
     */
    public final FullAdListener delegate;

    /**
     * Creates a new forwarding listener that delegates to the given listener.
     *
     * @param delegate primary {@link FullAdListener} to receive forwarded events
     */
    public ForwardingAdListener(final FullAdListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Forwards ad click events to the delegate.
     */
    @Override
    public final void onAdClicked() {
        delegate.onAdClicked();
    }

    /**
     * Invokes {@code onAdHidden()} on the delegate, then forwards the dismissal.
     */
    @Override
    public final void onAdDismissed() {
        delegate.onAdHidden();
        delegate.onAdDismissed();
    }

    /**
     * Does nothing; the delegate's hidden callback is sent from {@link #onAdDismissed()}.
     */
    @Override
    public final void onAdHidden() {
    }

    /**
     * Forwards ad impression events to the delegate.
     */
    @Override
    public final void onAdImpression() {
        delegate.onAdImpression();
    }

    /**
     * Forwards ad wrapper data to the delegate.
     *
     * @param wrapper ad metadata wrapper
     */
    @Override
    public final void onAdWrapper(AdWrapper wrapper) {
        delegate.onAdWrapper(wrapper);
    }
}
