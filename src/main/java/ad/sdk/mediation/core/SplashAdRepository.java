package ad.sdk.mediation.core;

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
 * The splash ads: requested through the splash loader of the mediation core (`StringUtils`) for a
 * GroMore unit id, with the app's own unit id and a fallback network request beside it; the
 * loader's cache keeps the preloaded ones by GroMore unit id.
 */
public final class SplashAdRepository {

    public static final SplashAdRepository INSTANCE = new SplashAdRepository();

    /** The time GroMore gets to fill a splash request. */
    public static final long TIMEOUT_MILLIS = 15000L;

    public boolean isCached(String groMorePosId) {
        return new StringUtils().contains(groMorePosId);
    }

    /** Hands out the cached ad, which leaves the splash loader's cache: an ad shows once. */
    public BaseAdPresenter<ExtendedAdRequest> getCache(String groMorePosId) {
        return new StringUtils().remove(groMorePosId);
    }

    /** Loads into the splash loader's cache, unless an ad of the unit is there or on its way. */
    public void preload(String groMorePosId, String amPosId, String thirdPartyPosId, BaseAdRequest fallback, Long maxTimeout) {
        new StringUtils().fetch(groMorePosId, () -> new ExtendedAdRequest(groMorePosId, amPosId, thirdPartyPosId, TIMEOUT_MILLIS, fallback, maxTimeout));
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
