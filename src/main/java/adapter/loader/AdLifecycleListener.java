package adapter.loader;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.listeners.DismissOnlyListener;
import ads.listeners.ExecutableRequestFactory;

public abstract class AdLifecycleListener {
    public AdLifecycleListener() {
    }

    @CheckResult
    @Nullable
    public ExecutableRequestFactory interceptRequest(@NonNull MediationAd ad, @Nullable ExecutableRequestFactory request, @Nullable String nextAction) {
        return request;
    }

    @CheckResult
    @Nullable
    public DismissOnlyListener interceptDismissOnly(@NonNull MediationAd ad, @Nullable DismissOnlyListener onDismiss, @Nullable String nextAction) {
        return onDismiss;
    }

    public void onAdLoading(@NonNull MediationAd mediationAd, @Nullable String ad) {
    }

    public void onAdLoaded(@NonNull MediationAd mediationAd, @Nullable String ad) {
    }

    public void onAdDisplayed(@NonNull MediationAd mediationAd, @Nullable String ad) {
    }

    public void onAdLayoutChanged(@NonNull MediationAd mediationAd, @Nullable ViewLayoutSpec bounds, boolean success) {
    }

    public void onAdClosed(@NonNull MediationAd mediationAd, @Nullable String ad) {
    }

    public void onCancel(@NonNull MediationAd mediationAd, @Nullable String ad) {
    }

    public void onCancelLoad(@NonNull MediationAd mediationAd, @Nullable String ad) {
    }

    public void onDestroy(@NonNull MediationAd mediationAd, @Nullable String ad) {
    }

    public void onRelease(@NonNull MediationAd mediationAd, @Nullable String ad) {
    }
}
