package ads.listeners;

import adapter.loader.AdWrapper;

public final class ForwardingAdCallback implements FullAdListener {
    public final AdDismissedListener delegate;

    public ForwardingAdCallback(AdDismissedListener listener) {
        this.delegate = listener;
    }

    @Override
    public final void onAdClicked() {
        this.delegate.onAdClicked();
    }

    @Override
    public final void onAdDismissed() {
        this.delegate.onAdDismissed();
    }

    @Override
    public final void onAdImpression() {
        this.delegate.onAdShown();
    }

    @Override
    public final void onAdHidden() {
    }

    @Override
    public final void onAdWrapper(AdWrapper wrapper) {
    }
}
