package ads.listeners;

import ads.model.DismissInfo;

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
        this.delegate.onDismissDetails(new DismissInfo());
        this.delegate.onAdDismissed();
    }

    @Override
    public final void onAdShown() {
        this.delegate.onAdShown();
    }
}
