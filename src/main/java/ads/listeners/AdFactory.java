package ads.listeners;

import ads.loader.base.BaseAdLoader;
import ad.interstitial.base.BaseInterstitialAd;
import ad.nativead.BaseNativeAd;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP})
public interface AdFactory<Ad, F extends AdClickListener, T extends AdClickListener> {
    AdFactory<BaseInterstitialAd<?>, AdCompletionListener, DismissOnlyListener> toDismissOnly = FilterGroup::toDismissOnly;

    AdFactory<BaseInterstitialAd<?>, FullAdListener, AdDismissedListener> toDismissed = FilterGroup::toDismissed;

    AdFactory<BaseAdLoader<?>, FullAdListener, FullAdListener> toFullScreen = FilterGroup::toFullScreen;

    AdFactory<BaseNativeAd<?>, AdDismissedListener, DismissListener> nativeToDismiss = FilterGroup::nativeToDismiss;

    AdFactory<BaseNativeAd<?>, DismissOnlyListener, DismissListener> nativeToDismissOnly = FilterGroup::nativeToDismissOnly;

    AdFactory<BaseAdLoader<?>, AdDismissedListener, FullAdListener> loaderToFullScreen = FilterGroup::loaderToFullScreen;

    AdFactory<BaseAdLoader<?>, DismissOnlyListener, AdCompletionListener> loaderToCompletion = FilterGroup::loaderToCompletion;

    @NonNull
    T create(@NonNull Ad ad, @NonNull F listener);
}
