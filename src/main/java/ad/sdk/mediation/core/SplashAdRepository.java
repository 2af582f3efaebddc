package ad.sdk.mediation.core;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.gromore.SplashAdWrapper;
import ad.network.request.BaseAdRequest;
import ad.network.request.ExtendedAdRequest;
import ad.sdk.mediation.splash.loader.SplashAdLoaderCancelable;
import app.ads.config2.BaseAdPresenter;
import app.camera.ActivityTracker;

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

    public SplashAdLoaderCancelable load(String groMorePosId, String amPosId, String thirdPartyPosId, BaseAdRequest fallback, Long maxTimeout, boolean splashPreLoad,
                                         final Function1<? super BaseAdPresenter<ExtendedAdRequest>, Unit> onSuccess, final Function0<Unit> onFailure) {
        final ExtendedAdRequest request = new ExtendedAdRequest(groMorePosId, amPosId, thirdPartyPosId, TIMEOUT_MILLIS, fallback, maxTimeout);
        Activity activity = ActivityTracker.getResumedActivity();
        final GMSplashAd splashAd = new GMSplashAd(activity, groMorePosId);
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        final AtomicBoolean delivered = new AtomicBoolean(false);
        long timeout = maxTimeout == null ? TIMEOUT_MILLIS : maxTimeout;
        GMAdSlotSplash slot = new GMAdSlotSplash.Builder().setSplashPreLoad(splashPreLoad).setTimeOut((int) timeout).build();
        splashAd.loadAd(slot, fallback == null ? null : fallback.getRequestInfo(), new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                if (!cancelled.get()) {
                    onFailure.invoke();
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                if (cancelled.get()) {
                    splashAd.destroy();
                    return;
                }
                delivered.set(true);
                onSuccess.invoke(new SplashAdWrapper(splashAd, request));
            }

            @Override
            public void onAdLoadTimeout() {
                if (!cancelled.get()) {
                    onFailure.invoke();
                }
            }
        });
        // A cancel drops the callbacks still to come; an ad already handed out stays with its owner.
        return () -> {
            if (cancelled.compareAndSet(false, true) && !delivered.get()) {
                splashAd.destroy();
            }
        };
    }
}
