package ad.sdk.mediation.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.network.request.BaseAdRequest;
import ad.network.request.ExtendedAdRequest;
import ad.sdk.mediation.splash.loader.SplashAdLoaderCancelable;
import ads.mediation.loader.AdLoadListener;
import app.ads.config2.BaseAdPresenter;
import app.ads.mediation.mediation.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The splash ads: requested through GroMore for a GroMore unit id, with the app's own unit id and
 * a fallback network request beside it, and the preloaded ones kept by GroMore unit id.
 */
public final class SplashAdRepository {

    public static final SplashAdRepository INSTANCE = new SplashAdRepository();

    /** The time GroMore gets to fill a splash request. */
    public static final long TIMEOUT_MILLIS = 15000L;

    private final Map<String, BaseAdPresenter<ExtendedAdRequest>> cache = new ConcurrentHashMap<>();

    public boolean isCached(String groMorePosId) {
        BaseAdPresenter<ExtendedAdRequest> ad = cache.get(groMorePosId);
        return ad != null && ad.isReady();
    }

    /** Hands out the cached ad, which leaves the cache: an ad shows once. */
    public BaseAdPresenter<ExtendedAdRequest> getCache(String groMorePosId) {
        return cache.remove(groMorePosId);
    }

    public void preload(String groMorePosId, String amPosId, String thirdPartyPosId, BaseAdRequest fallback, Long maxTimeout) {
        if (isCached(groMorePosId)) {
            return;
        }
        load(groMorePosId, amPosId, thirdPartyPosId, fallback, maxTimeout, true, ad -> {
            cache.put(groMorePosId, ad);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
    }

    /** Bit 16 of the mask leaves maxTimeout at its default, none. */
    public static void preload$default(SplashAdRepository repository, String groMorePosId, String amPosId, String thirdPartyPosId, BaseAdRequest fallback, Long maxTimeout, int mask, Object marker) {
        repository.preload(groMorePosId, amPosId, thirdPartyPosId, fallback, (mask & 16) != 0 ? null : maxTimeout);
    }

    /** Loads through the splash loader of the mediation core; a cancel drops the result still to come. */
    public SplashAdLoaderCancelable load(String groMorePosId, String amPosId, String thirdPartyPosId, BaseAdRequest fallback, Long maxTimeout, boolean splashPreLoad,
                                         final Function1<? super BaseAdPresenter<ExtendedAdRequest>, Unit> onSuccess, final Function0<Unit> onFailure) {
        final ExtendedAdRequest request = new ExtendedAdRequest(groMorePosId, amPosId, thirdPartyPosId, TIMEOUT_MILLIS, fallback, maxTimeout);
        StringUtils loader = new StringUtils();
        loader.load(request, new AdLoadListener<BaseAdPresenter<ExtendedAdRequest>>() {
            @Override
            public void onFailure() {
                onFailure.invoke();
            }

            @Override
            public void onSuccess(BaseAdPresenter<ExtendedAdRequest> ad) {
                onSuccess.invoke(ad);
            }
        });
        return loader::cancel;
    }
}
