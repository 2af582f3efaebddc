package ads.listeners;

import adapter.loader.AdWrapper;

public final class ForwardingFullScreenCallback implements AdCompletionListener {
    public final DismissOnlyListener delegate;

    public ForwardingFullScreenCallback(DismissOnlyListener listener) {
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

    @Override
    public final void onAdWrapper(AdWrapper wrapper) {
    }
}
