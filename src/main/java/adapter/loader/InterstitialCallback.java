package adapter.loader;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.listeners.AdCompletionListener;
import ads.listeners.AdDismissListener;

public abstract class InterstitialCallback {
    public InterstitialCallback() {
    }

    @CheckResult
    @Nullable
    public AdCompletionListener interceptCompletionListener(@NonNull InterstitialAd2 ad, AdCompletionListener completionListener, @Nullable String unitId) {
        return completionListener;
    }

    @CheckResult
    @Nullable
    public AdDismissListener interceptDismissListener(@NonNull InterstitialAd2 ad, @Nullable AdDismissListener dismissListener, @Nullable String unitId) {
        return dismissListener;
    }

    public void onAdReleased(@NonNull InterstitialAd2 ad, @Nullable String unitId) {
    }

    public void onAdShown(@NonNull InterstitialAd2 ad) {
    }

    public void onAdDestroyed(@NonNull InterstitialAd2 ad, @Nullable String unitId) {
    }
}
