package ad.gromore;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.mediation.core.gromore.GromoreInterstitialLoader;
import ads.mediation.loader.AdConfig;
import ads.mediation.loader.AdLoadListener;
import app.ads.core3.AdSlotConfig;
import app.ads.core3.BaseAdLoader;
import app.common.util.AppInfoFacade;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import sdk.ads.mediation.api.nativead.AdHolder;
import sdk.ads.mediation.api.rewarded.AdHandle;
import sdk.ads.mediation.api.task.Cancelable;
import sdk.ads.mediation.core.feed.NativeAd;

/**
 * Requests of rewarded, native and full-screen interstitial ads by ad unit: the GroMore unit
 * serves the request, the second network's id names the placement. Rewarded and interstitial ads
 * go through the mediation loaders (`RewardVideoAdapter`, `GromoreInterstitialLoader`), whose cache
 * keeps a preloaded ad per unit for the next show and whose timeout fails a request not answered
 * in time.
 */
public final class ApiRequests {
    public static final ApiRequests INSTANCE = new ApiRequests();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, GMNativeAd> natives = new HashMap<>();

    private ApiRequests() {
    }

    /** One request's outcome: told once, unless it was called off or timed out first. */
    private final class Request implements Cancelable {
        boolean done;

        Request(long timeout, Function0<Unit> onFailed) {
            main.postDelayed(() -> {
                if (!done) {
                    done = true;
                    onFailed.invoke();
                }
            }, timeout);
        }

        boolean finish() {
            if (done) {
                return false;
            }
            done = true;
            return true;
        }

        @Override
        public void cancel() {
            done = true;
        }
    }

    // ---- rewarded ----

    /** Preloads a rewarded video of the unit for a later show. */
    public final void scheduleTask(String groMoreId, String amId, String unitId, long timeout) {
        new RewardVideoAdapter().fetch(unitId, () -> new AdConfig(groMoreId, amId, unitId, timeout, timeout));
    }

    /** Shows a rewarded video: the preloaded one when there is one, else one loaded now. */
    public final Cancelable showRewarded(String groMoreId, String amId, String unitId, long timeout, boolean muted,
                                         Function1<? super AdHandle, Unit> onReady, Function0<Unit> onFailed) {
        return new RewardVideoAdapter().loadAsync(unitId, () -> new AdConfig(groMoreId, amId, unitId, timeout, timeout), true,
                new AdLoadListener<AdHandle>() {
                    @Override
                    public void onFailure() {
                        onFailed.invoke();
                    }

                    @Override
                    public void onSuccess(AdHandle ad) {
                        onReady.invoke(ad);
                    }
                })::cancel;
    }

    // ---- native ----

    public final void preloadNative(String groMoreId, GMAdSlotNative options, String amId, String unitId, long timeout) {
        loadNative(unitId, options, ad -> natives.put(unitId, ad), () -> {
        });
    }

    /** Loads a native ad (the preloaded one when there is one) and hands it over to be shown. */
    public final Cancelable loadNative(String groMoreId, GMAdSlotNative options, String amId, String unitId, long timeout,
                                       boolean muted, Function1<? super AdHolder<NativeAd>, Unit> onReady,
                                       Function0<Unit> onFailed) {
        Request request = new Request(timeout, onFailed);
        options.muted = muted;
        GMNativeAd cached = natives.remove(unitId);
        if (cached != null) {
            main.post(() -> {
                if (request.finish()) {
                    onReady.invoke(new AdHolder<>(new NativeAd(cached)));
                }
            });
            return request;
        }
        loadNative(unitId, options, ad -> {
            if (request.finish()) {
                onReady.invoke(new AdHolder<>(new NativeAd(ad)));
            }
        }, () -> {
            if (request.finish()) {
                onFailed.invoke();
            }
        });
        return request;
    }

    private void loadNative(String unitId, GMAdSlotNative options, java.util.function.Consumer<GMNativeAd> loaded, Runnable failed) {
        new GMUnifiedNativeAd(AppInfoFacade.getContext(), unitId).loadAd(options, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    failed.run();
                } else {
                    loaded.accept(ads.get(0));
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                failed.run();
            }
        });
    }

    // ---- full-screen interstitial ----

    public final void scheduleInterstitial(String groMoreId, String amId, String unitId, long timeout) {
        new GromoreInterstitialLoader().fetch(unitId, () -> new AdSlotConfig(groMoreId, amId, unitId, timeout, timeout));
    }

    /** Hands over an interstitial (the preloaded one when there is one, else one loaded now) to be shown. */
    public final Cancelable sendRequest(String groMoreId, String amId, String unitId, long timeout, boolean muted,
                                        Function1<? super BaseAdLoader, Unit> onReady, Function0<Unit> onFailed) {
        return new GromoreInterstitialLoader().loadAsync(unitId, () -> new AdSlotConfig(groMoreId, amId, unitId, timeout, timeout), true,
                new AdLoadListener<BaseAdLoader>() {
                    @Override
                    public void onFailure() {
                        onFailed.invoke();
                    }

                    @Override
                    public void onSuccess(BaseAdLoader ad) {
                        onReady.invoke(ad);
                    }
                })::cancel;
    }
}
