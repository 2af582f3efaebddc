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
        this.delegate.onAdImpression();
    }

    // The video's end: the delegate hears it on onAdShown, as VideoAdWrapper maps it back.
    @Override
    public final void onAdHidden() {
        this.delegate.onAdShown();
    }

    @Override
    public final void onAdWrapper(AdWrapper wrapper) {
    }
}
