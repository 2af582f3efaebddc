/*
 * Builds one ad request per call and adapts each ad format's listener to a single AdCallback. The
 * requested style picks a listener type, and each listener writes its ad object into a shared
 * MediationAdWrapper before reporting it through onAdShown. Load events from every format are
 * reduced to onAdLoaded with only the name-value parameter. The chosen listener is then passed to
 * AdLoader.load, whose network object is returned to the caller.
 */
package app.ad.loader;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ad.host.AdLoadCallback;
import app.ad.host.AdParameter;
import app.ad.event.AdCallback;
import app.ad.event.MediationAdWrapper;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeAdListener;
import ad.interstitial.base.AdInteractionListener;
import ad.interstitial.base.BaseInterstitialAd;
import ads.loader.base.AdStateListener;
import ads.loader.base.BaseAdLoader;
import app.mediation.sdk.ad.splash.StaticSplashAd;
import ad.splash.base.SplashEventCallback;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class AdapterFactory {
    // Decodes an encoded constant when the class is loaded; the result is not kept.
    static {
        StringDecoder.decode("KR9VPkMiH0ohAgwvTzADFShLPAkGDw==");
    }

    public static BaseCustomNetWork create(@NonNull Context context, @NonNull AdParameter adParameter, @NonNull final AdCallback callback) {
        // One wrapper is created per create call and captured by whichever listener is chosen, so
        // the caller only sees it through onAdShown and it holds the ad of that one request.
        final MediationAdWrapper wrapper = new MediationAdWrapper();
        AdLoadCallback adListener = null;
        // NATIVE, BANNER and EXPRESS share one listener type; if the style matches no case,
        // adListener stays null and is passed to AdLoader.load unchanged.
        switch (adParameter.style) {
            case INTERSTITIAL:
                adListener = new AdInteractionListener() {
                    @Override
                    public void onAdResult(BaseInterstitialAd baseInterstitialAd, boolean fromCache) {
                        // The ad is stored before the callback runs, so onAdShown receives a
                        // wrapper that already holds the interstitial.
                        wrapper.setInterstitialAd(baseInterstitialAd);
                        if (callback != null) callback.onAdShown(wrapper, fromCache);
                    }

                    @Override
                    public void onAdLoaded(NameValuePair param, AdItem mediationClickCache, boolean mediationShow) {
                        // Every load notification, whichever overload fires, forwards only the
                        // parameter; the cache item and flag are replaced by null and false, so
                        // the callback cannot tell the overloads apart.
                        if (callback != null) callback.onAdLoaded(param, null, false);
                    }

                    @Override
                    public void onAdLoaded(NameValuePair param, AdItem mediationClickCache) {
                        if (callback != null) callback.onAdLoaded(param, null, false);
                    }
                };
                break;
            case NATIVE:
            case BANNER:
            case EXPRESS:
                adListener = new NativeAdListener() {
                    @Override
                    public void onVisibilityChanged(BaseNativeAd baseNativeAd, boolean fromCache) {
                        // Native, banner and express ads all go into the wrapper's native slot.
                        wrapper.setNativeAd(baseNativeAd);
                        if (callback != null) callback.onAdShown(wrapper, fromCache);
                    }

                    @Override
                    public void onAdLoaded(NameValuePair param, AdItem mediationClickCache, boolean mediationShow) {
                        if (callback != null) callback.onAdLoaded(param, null, false);
                    }

                    @Override
                    public void onAdEvent(NameValuePair param, AdItem mediationClickCache) {
                        if (callback != null) callback.onAdLoaded(param, null, false);
                    }
                };
                break;
            case REWARD:
                adListener = new AdStateListener() {
                    @Override
                    public void onLoadResult(BaseAdLoader adLoader, boolean fromCache) {
                        // Reward ads are stored as the loader object itself rather than as an ad
                        // instance.
                        wrapper.setLoaderAd(adLoader);
                        if (callback != null) callback.onAdShown(wrapper, fromCache);
                    }

                    @Override
                    public void onAdLoaded(NameValuePair param, AdItem mediationClickCache, boolean mediationShow) {
                        if (callback != null) callback.onAdLoaded(param, null, false);
                    }

                    @Override
                    public void onAdLoaded(NameValuePair param, AdItem mediationClickCache) {
                        if (callback != null) callback.onAdLoaded(param, null, false);
                    }
                };
                break;
            case SPLASH:
                adListener = new SplashEventCallback() {

                    @Override
                    public void onAdClosed(StaticSplashAd baseSplashAd, boolean fromCache) {
                        // The splash ad is stored through setBannerAd, and this happens on the
                        // close event rather than on display.
                        wrapper.setBannerAd(baseSplashAd);
                        if (callback != null) callback.onAdShown(wrapper, fromCache);
                    }

                    @Override
                    public void onAdLoaded(NameValuePair param, AdItem mediationClickCache, boolean mediationShow) {
                        if (callback != null) callback.onAdLoaded(param, null, false);
                    }

                    @Override
                    public void onAdEvent(NameValuePair param, AdItem mediationClickCache) {
                        if (callback != null) callback.onAdLoaded(param, null, false);
                    }
                };
                break;
        }
        // onAdCached is called with null right away, before any load has started, for every style
        // including an unmatched one.
        if (callback != null) {
            callback.onAdCached(null);
        }

        // Listener events arrive later through the object AdLoader.load returns, so the callback's
        // onAdShown and onAdLoaded calls come after this method has returned.
        return AdLoader.load(context, adParameter, adListener);
    }
}
