package ads.listeners;

import ads.model.DismissInfo;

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
    public final void onAdShown() {
        this.delegate.onAdShown();
    }

    @Override
    public final void onAdCompleted() {
        this.delegate.onAdCompleted();
    }

    @Override
    public final void onDismissDetails(DismissInfo dismissInfo) {
    }
}
