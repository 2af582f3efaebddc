/*
 * Loads GroMore rewarded, native and full-screen interstitial ads by unit id and hands each one to
 * the caller through callbacks that a single-outcome Request guards. Each show or load call first
 * takes a preloaded ad out of its map (rewarded, natives, interstitials, keyed by unit id). If
 * that ad is missing, or a rewarded or interstitial ad is not ready, the call starts a fresh load.
 * Every outcome passes through Request.finish, so whichever comes first of ready, failure, timeout
 * or cancel wins and the rest are dropped. The preload methods store the loaded ad and ignore
 * failure. Rewarded and interstitial loads need an activity that ActivityTracker reports as
 * resumed.
 */
package ad.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.mediation.loader.AdEventListener;
import app.ads.core3.AdSlotConfig;
import app.ads.core3.BaseAdLoader;
import app.camera.ActivityTracker;
import app.common.util.AppInfoFacade;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import sdk.ads.mediation.api.nativead.AdHolder;
import sdk.ads.mediation.api.rewarded.AdHandle;
import sdk.ads.mediation.api.task.Cancelable;
import sdk.ads.mediation.core.feed.NativeAd;

/**
 * Requests of rewarded, native and full-screen interstitial ads through GroMore, by ad unit. The
 * first id is the GroMore unit, which serves the request; the second network's id is taken for the
 * same placement but GroMore's mediation is the one that loads here. Preloads keep one loaded ad
 * per unit for the next show; a request that is not answered within its timeout fails. The flag of
 * a show or load tells whether the ad's video plays muted.
 */
public final class ApiRequests {
    /**
     * The constructor is private, so every caller shares this one instance and its three maps of
     * preloaded ads.
     */
    public static final ApiRequests INSTANCE = new ApiRequests();

    /**
     * Timeouts and deliveries of cached ads are posted to this main-thread handler, so onReady and
     * onFailed from those paths run on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one preloaded ad per unit: put replaces the previous entry, and each show or
     * load removes the entry before it looks at it.
     */
    private final Map<String, GMRewardAd> rewarded = new HashMap<>();
    private final Map<String, GMNativeAd> natives = new HashMap<>();
    private final Map<String, GMInterstitialFullAd> interstitials = new HashMap<>();

    private ApiRequests() {
    }

    /** One request's outcome: told once, unless it was called off or timed out first. */
    private final class Request implements Cancelable {
        /**
         * Set by whichever comes first of finish, cancel or the timeout; once it is true, every
         * later outcome is ignored.
         */
        boolean done;

        /**
         * The timeout is scheduled in the constructor, so the clock starts before the cache lookup
         * or the load. For example, with a timeout of 5000 and a load that answers at 6000 ms,
         * onFailed runs at 5000 and the late load's finish() returns false, so onReady never runs.
         * The delayed runnable is never removed; once the request is done it finds done set and
         * does nothing.
         */
        Request(long timeout, Function0<Unit> onFailed) {
            main.postDelayed(() -> {
                if (!done) {
                    done = true;
                    onFailed.invoke();
                }
            }, timeout);
        }

        /**
         * Claims the outcome: only the first caller gets true and must then deliver. Callers that
         * get false drop their result.
         */
        boolean finish() {
            if (done) {
                return false;
            }
            done = true;
            return true;
        }

        /**
         * Marks the request done without telling anyone: neither onReady nor onFailed runs
         * afterwards, and an ad that loads later is dropped instead of delivered.
         */
        @Override
        public void cancel() {
            done = true;
        }
    }

    // ---- rewarded ----

    /** Preloads a rewarded video of the unit for a later show. */
    public final void scheduleTask(String groMoreId, String amId, String unitId, long timeout) {
        // Loads with the sound on and stores the ad under unitId once its video is cached. A
        // failure leaves the map as it was, so an earlier entry for the unit survives.
        loadRewarded(unitId, false, ad -> rewarded.put(unitId, ad), () -> {
        });
    }

    /** Shows a rewarded video: the preloaded one when it is ready, else one loaded now. */
    public final Cancelable showRewarded(String groMoreId, String amId, String unitId, long timeout, boolean muted,
                                         Function1<? super AdHandle, Unit> onReady, Function0<Unit> onFailed) {
        // The Request is created first so that its timeout covers both the cached path and the
        // fresh-load path.
        Request request = new Request(timeout, onFailed);
        // remove takes the preloaded ad out even when it is not ready; a not-ready ad is then
        // dropped and a new one is loaded in its place.
        GMRewardAd cached = rewarded.remove(unitId);
        if (cached != null && cached.isReady()) {
            // Delivery is posted rather than made at once, so onReady runs after showRewarded has
            // returned its Cancelable, and a cancel made right after the call still stops it.
            main.post(() -> {
                if (request.finish()) {
                    onReady.invoke(new AdHandle(cached));
                }
            });
            return request;
        }
        // The muted flag only affects this fresh load; a preloaded ad was always loaded with muted
        // false. With no resumed activity, the failure runs synchronously, so onFailed is called
        // before this method returns.
        loadRewarded(unitId, muted, ad -> {
            if (request.finish()) {
                onReady.invoke(new AdHandle(ad));
            }
        }, () -> {
            if (request.finish()) {
                onFailed.invoke();
            }
        });
        return request;
    }

    private void loadRewarded(String unitId, boolean muted, java.util.function.Consumer<GMRewardAd> loaded, Runnable failed) {
        // The rewarded ad is built on the resumed activity; with none resumed, the load fails at
        // once.
        Activity host = ActivityTracker.getResumedActivity();
        if (host == null) {
            failed.run();
            return;
        }
        GMRewardAd ad = new GMRewardAd(host, unitId);
        ad.loadAd(new GMAdSlotRewardVideo.Builder().setMuted(muted).build(), new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
            }

            // Success is reported from onRewardVideoCached and not from onRewardVideoAdLoad, so
            // the ad is handed over only after the cached callback.
            @Override
            public void onRewardVideoCached() {
                loaded.accept(ad);
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                failed.run();
            }
        });
    }

    // ---- native ----

    public final void preloadNative(String groMoreId, GMAdSlotNative options, String amId, String unitId, long timeout) {
        // Stores the first ad of the loaded batch under unitId; a failure leaves the map
        // unchanged. The options go out exactly as the caller passed them.
        loadNative(unitId, options, ad -> natives.put(unitId, ad), () -> {
        });
    }

    /** Loads a native ad (the preloaded one when there is one) and hands it over to be shown. */
    public final Cancelable loadNative(String groMoreId, GMAdSlotNative options, String amId, String unitId, long timeout,
                                       boolean muted, Function1<? super AdHolder<NativeAd>, Unit> onReady,
                                       Function0<Unit> onFailed) {
        Request request = new Request(timeout, onFailed);
        // This writes into the caller's own options object, which keeps the muted value after the
        // call returns.
        options.muted = muted;
        GMNativeAd cached = natives.remove(unitId);
        // Unlike the rewarded and interstitial paths, a cached native ad is used without any
        // readiness check.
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
        // Native loads use the application context, so unlike the other two kinds they need no
        // resumed activity.
        new GMUnifiedNativeAd(AppInfoFacade.getContext(), unitId).loadAd(options, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A null or empty list counts as a failure; when several ads arrive, only the
                // first is used and the rest are dropped.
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
        // Loads an interstitial with the sound on and stores it once it is cached; a failure
        // leaves any earlier entry in place.
        loadInterstitial(unitId, false, ad -> interstitials.put(unitId, ad), () -> {
        });
    }

    /** Hands over an interstitial (the preloaded one when ready, else one loaded now) to be shown. */
    public final Cancelable sendRequest(String groMoreId, String amId, String unitId, long timeout, boolean muted,
                                        Function1<? super BaseAdLoader, Unit> onReady, Function0<Unit> onFailed) {
        Request request = new Request(timeout, onFailed);
        GMInterstitialFullAd cached = interstitials.remove(unitId);
        // As with rewarded ads, a preloaded interstitial that is not ready is taken out of the map
        // and dropped, and a fresh load starts.
        if (cached != null && cached.isReady()) {
            main.post(() -> {
                if (request.finish()) {
                    // Wraps the SDK ad so that callers receive it as a BaseAdLoader; the unit id
                    // and timeout go into that loader's config.
                    onReady.invoke(new InterstitialLoader(cached, unitId, timeout));
                }
            });
            return request;
        }
        loadInterstitial(unitId, muted, ad -> {
            if (request.finish()) {
                onReady.invoke(new InterstitialLoader(ad, unitId, timeout));
            }
        }, () -> {
            if (request.finish()) {
                onFailed.invoke();
            }
        });
        return request;
    }

    private void loadInterstitial(String unitId, boolean muted, java.util.function.Consumer<GMInterstitialFullAd> loaded, Runnable failed) {
        // Like the rewarded path, this needs a resumed activity, and without one it fails
        // synchronously.
        Activity host = ActivityTracker.getResumedActivity();
        if (host == null) {
            failed.run();
            return;
        }
        GMInterstitialFullAd ad = new GMInterstitialFullAd(host, unitId);
        ad.loadAd(new GMAdSlotInterstitialFull.Builder().setMuted(muted).build(), new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
            }

            @Override
            public void onInterstitialFullCached() {
                loaded.accept(ad);
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                failed.run();
            }
        });
    }

    /** A loaded GroMore interstitial, shown over the resumed activity. */
    private static final class InterstitialLoader extends BaseAdLoader.ActivityBoundLoader {
        private final GMInterstitialFullAd ad;

        InterstitialLoader(GMInterstitialFullAd ad, String unitId, long timeout) {
            // The config carries unitId, which getPlacementId reads back, and the network name
            // "gromore", the same name getNetworkName returns.
            super(new AdSlotConfig(unitId, "gromore", "", timeout, null));
            this.ad = ad;
        }

        @Override
        public String getPlacementId() {
            return getConfig().getId();
        }

        @Override
        public String getNetworkName() {
            return "gromore";
        }

        @Override
        public Double getEcpm() {
            return null;
        }

        @Override
        public boolean isReady() {
            return ad.isReady();
        }

        @Override
        public void destroy() {
            // The listener is cleared before destroy, so no show callback reaches getListener
            // after the ad is destroyed.
            ad.setAdInterstitialFullListener(null);
            ad.destroy();
        }

        @Override
        public void showInActivity(Activity activity) {
            // The listener is attached only when the ad is shown, and each show replaces the
            // previous one. Only show, show failure, click and close are passed on; the video,
            // skip, open, leave and reward callbacks do nothing.
            ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                @Override
                public void onInterstitialFullShow() {
                    // getListener can return null when nothing subscribed, which is why each
                    // forwarded event checks for it first.
                    AdEventListener listener = getListener();
                    if (listener != null) listener.onAdImpression();
                }

                @Override
                public void onInterstitialFullShowFail(AdError adError) {
                    AdEventListener listener = getListener();
                    if (listener != null) listener.onAdFailed();
                }

                @Override
                public void onInterstitialFullClick() {
                    AdEventListener listener = getListener();
                    if (listener != null) listener.onAdClicked();
                }

                @Override
                public void onInterstitialFullClosed() {
                    AdEventListener listener = getListener();
                    if (listener != null) listener.onAdDismissed();
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                }
            });
            // showAd is called only after the listener is set, so the first show callback is not
            // lost.
            ad.showAd(activity);
        }
    }
}
