package ads.listeners;

import adapter.loader.AdWrapper;

public final class ClickDismissForwarder implements DismissOnlyListener {
    public final AdCompletionListener delegate;

    public ClickDismissForwarder(AdCompletionListener listener) {
        this.delegate = listener;
    }

    @Override
    public final void onAdClicked() {
        this.delegate.onAdClicked();
    }

    @Override
    public final void onAdDismissed() {
        this.delegate.onAdWrapper(new AdWrapper());
        this.delegate.onAdDismissed();
    }

    @Override
    public final void onAdImpression() {
        this.delegate.onAdImpression();
    }
}
