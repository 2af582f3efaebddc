package ads.listeners;

/**
 * Adapter that bridges {@link DismissListener} callbacks to {@link AdDismissedListener}.
 * <p>
 * Delegates all event notifications (click, dismissal, and impression)
 * to the underlying listener.
 */
public final class DismissAdapter implements DismissListener {

    /**
     * Underlying ad handler delegate.
     */
    public final AdDismissedListener delegate;

    /**
     * Creates an adapter wrapping an {@link AdDismissedListener}.
     *
     * @param delegate original dismiss-specific listener
     */
    public DismissAdapter(final AdDismissedListener delegate) {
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
     * Forwards ad dismissal events.
     */
    @Override
    public final void onAdDismissed() {
        delegate.onAdDismissed();
    }

    /**
     * Forwards ad impression events.
     */
    @Override
    public final void onAdImpression() {
        delegate.onAdImpression();
    }
}
