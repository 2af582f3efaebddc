package ads.listeners;

/**
 * Adapts {@link DismissOnlyListener} callbacks to the
 * {@link DismissListener} interface.
 * <p>
 * Forwards all click, impression, and dismissal events to the
 * underlying delegate listener.
 */
public final class DismissOnlyAdapter implements DismissListener {

    /**
     * Underlying listener implementation that receives all events.
     */
    public final DismissOnlyListener delegate;

    /**
     * Creates an adapter that delegates callbacks to the given listener.
     *
     * @param delegate target {@link DismissOnlyListener}
     */
    public DismissOnlyAdapter(final DismissOnlyListener delegate) {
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
     * Called when an ad impression occurs.
     */
    @Override
    public final void onAdImpression() {
        delegate.onAdImpression();
    }

    /**
     * Called when the ad is dismissed.
     */
    @Override
    public final void onAdDismissed() {
        delegate.onAdDismissed();
    }
}
