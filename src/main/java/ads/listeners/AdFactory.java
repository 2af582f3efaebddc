package ads.listeners;

import ads.loader.base.BaseAdLoader;
import ad.interstitial.base.BaseInterstitialAd;
import ad.nativead.BaseNativeAd;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP})
public interface AdFactory<Ad, F extends AdClickListener, T extends AdClickListener> {
    AdFactory<BaseInterstitialAd<?>, AdCompletionListener, DismissOnlyListener> toDismissOnly = AdListenerFactory::createDismissOnlyListener;

    AdFactory<BaseInterstitialAd<?>, FullAdListener, AdDismissedListener> toDismissed = AdListenerFactory::createDismissedListener;

    AdFactory<BaseAdLoader<?>, FullAdListener, FullAdListener> toFullScreen = AdListenerFactory::createFullAdListener;

    AdFactory<BaseNativeAd<?>, AdDismissedListener, DismissListener> nativeToDismiss = AdListenerFactory::createDismissListener;

    AdFactory<BaseNativeAd<?>, DismissOnlyListener, DismissListener> nativeToDismissOnly = AdListenerFactory::createDismissOnlyAdapter;

    AdFactory<BaseAdLoader<?>, AdDismissedListener, FullAdListener> loaderToFullScreen = AdListenerFactory::createForwardingCallback;

    AdFactory<BaseAdLoader<?>, DismissOnlyListener, AdCompletionListener> loaderToCompletion = AdListenerFactory::createCompletionListener;

    @NonNull
    T create(@NonNull Ad ad, @NonNull F listener);
}
