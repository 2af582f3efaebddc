package ad.gromore;

import ad.network.request.AdSizeParams;
import ad.network.request.SizedAdRequest;
import ads.mediation.core.gromore.GromoreInterstitialLoader;
import ads.mediation.loader.AdConfig;
import ads.mediation.loader.AdLoadListener;
import app.ads.activity.ActivityAdPresenter;
import app.ads.core3.AdSlotConfig;
import app.ads.core3.BaseAdLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ads.mediation.loader.RewardAd;
import app.ads.util.Cancelable;

/**
 * Requests of rewarded, native and full-screen interstitial ads by ad unit: the GroMore unit
 * serves the request, the second network's id names the placement. They go through the GroMore
 * loaders of the mediation core (`RewardVideoAdapter`, `MediatedNativeAdapter`,
 * `GromoreInterstitialLoader`), whose cache keeps a preloaded ad per unit for the next show and
 * whose timeout fails a request not answered in time.
 */
public final class ApiRequests {
    public static final ApiRequests INSTANCE = new ApiRequests();

    private ApiRequests() {
    }

    // ---- rewarded ----

    /** Preloads a rewarded video of the unit for a later show. */
    public final void scheduleTask(String groMoreId, String amId, String unitId, long timeout) {
        new RewardVideoAdapter().fetch(unitId, () -> new AdConfig(groMoreId, amId, unitId, timeout, timeout));
    }

    /** Shows a rewarded video: the preloaded one when there is one, else one loaded now. */
    public final Cancelable showRewarded(String groMoreId, String amId, String unitId, long timeout, boolean muted,
                                         Function1<? super RewardAd, Unit> onReady, Function0<Unit> onFailed) {
        return new RewardVideoAdapter().loadAsync(unitId, () -> new AdConfig(groMoreId, amId, unitId, timeout, timeout), true,
                new AdLoadListener<RewardAd>() {
                    @Override
                    public void onFailure() {
                        onFailed.invoke();
                    }

                    @Override
                    public void onSuccess(RewardAd ad) {
                        onReady.invoke(ad);
                    }
                })::cancel;
    }

    // ---- native ----

    public final void preloadNative(String groMoreId, AdSizeParams options, String amId, String unitId, long timeout) {
        new MediatedNativeAdapter().fetch(unitId, () -> new SizedAdRequest(options, groMoreId, amId, unitId, timeout, timeout));
    }

    /** Loads a native ad (the preloaded one when there is one) and hands it over to be shown. */
    public final Cancelable loadNative(String groMoreId, AdSizeParams options, String amId, String unitId, long timeout,
                                       boolean muted, Function1<? super ActivityAdPresenter<SizedAdRequest>, Unit> onReady,
                                       Function0<Unit> onFailed) {
        return new MediatedNativeAdapter().loadAsync(unitId, () -> new SizedAdRequest(options, groMoreId, amId, unitId, timeout, timeout), true,
                new AdLoadListener<ActivityAdPresenter<SizedAdRequest>>() {
                    @Override
                    public void onFailure() {
                        onFailed.invoke();
                    }

                    @Override
                    public void onSuccess(ActivityAdPresenter<SizedAdRequest> ad) {
                        onReady.invoke(ad);
                    }
                })::cancel;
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
