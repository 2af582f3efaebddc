package ads.cache2;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;

import ad.gromore.RewardVideoAdapter;
import ads.mediation.loader.AdConfig;
import ads.mediation.loader.AdEventListener;
import ads.mediation.loader.SplashAdRef;
import app.ad.util.NameValuePair;
import base.ads.core.model.detail.AdLoadFailure;
import kotlin.jvm.functions.Function0;
import ads.mediation.loader.RewardAd;
import standin.ad.PlainAd;

/**
 * Loads a rewarded video for a placement through the reward loader of the mediation core
 * (`RewardVideoAdapter`, whose cache serves a preloaded ad) and shows it over the resumed activity.
 * The placement's GroMore unit id comes from the cloud config ("adPosId.groMore." + placement); the
 * reward is told only when the ad network verifies it (the video was watched to its end).
 */
public class RewardAdLoader {
    public static final String UNIT_KEY_PREFIX = "adPosId.groMore.";
    /** The time a rewarded-ad request gets before it fails. */
    public static final long TIMEOUT_MILLIS = 8000L;

    public Activity activity;
    public String placement;
    public RewardAd rewardAd;
    /** The pending request, withdrawn on release. */
    public app.ads.mediation.loader.util.Cancellable task;
    public boolean showWhenLoaded;
    public boolean rewarded;

    public AdListener adListener;
    public AdLoadListener loadListener;
    public AdCallback adCallback;
    public Callback callback;
    public Listener listener;

    /** Callbacks of one ad, for the listener types that the pages use. */
    public abstract static class AdListener {
        public void onAdLoaded(NameValuePair adInfo) {
        }

        public void onAdImpression() {
        }

        public void onRewardEarned(NameValuePair reward) {
        }

        public void onAdReward() {
        }

        public void onSucceeded() {
        }

        public void onAdError() {
        }

        public void onFailed(AdLoadFailure failure) {
        }

        public void onAdClose() {
        }

        public void onAdClosed() {
        }
    }

    public interface AdLoadListener {
        void onFailed(NameValuePair error);

        void onRewarded();

        void onClosed();
    }

    public interface AdCallback {
        void onSuccess(NameValuePair reward);

        void onFailure();

        void onClose();
    }

    /** Callbacks of the cutout page: shown, the reward that unlocks, and a failed load. */
    public interface Callback {
        void onError(AdError error);

        void onRewarded();

        void onShown();
    }

    /**
     * Callbacks of the save pages, told by their shapes: the callback without argument (onLoaded()
     * on the share page, onFailed() on the complete page) is the reward that unlocks, the one with
     * an argument is the failure; a page overrides only those it uses.
     */
    public interface Listener {
        default void onLoaded() {
        }

        default void onLoaded(NameValuePair reward) {
        }

        default void onFailed() {
        }

        default void onFailed(AdError error) {
        }

        default void onClosed() {
        }
    }

    // ---- AdListener pages ----

    /** Loads for the listener; init names the scene and the placement and starts the request, shown when loaded. */
    public void loadWithListener(Activity activity, AdListener listener) {
        this.activity = activity;
        this.adListener = listener;
    }

    public void init(String scene, String placement) {
        requestAd(placement);
    }

    /** Loads and shows; the placement may be set just after, before the request goes out. */
    public void loadAd(Activity activity, AdListener listener) {
        this.activity = activity;
        this.adListener = listener;
        showWhenLoaded = true;
        PlainAd.post(() -> request(placement));
    }

    /** The face result page's unlock tap: listener, then placement, as loadAd; shown when loaded. */
    public void setAdListener(Activity activity, AdListener listener) {
        loadAd(activity, listener);
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    // ---- AdLoadListener and AdCallback pages ----

    public void load(Context context, AdLoadListener listener) {
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.loadListener = listener;
    }

    public void load(Context context, Callback callback) {
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.callback = callback;
    }

    public void load(Context context, Listener listener) {
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.listener = listener;
    }

    /** The save and cutout pages start the request for a scene and placement; shown when loaded. */
    public void start(String scene, String placement) {
        requestAd(scene, placement);
    }

    public void showAd(String scene, String placement) {
        requestAd(scene, placement);
    }

    public void show(String scene, String placement) {
        requestAd(scene, placement);
    }

    public void loadAd(Activity activity, AdCallback callback) {
        this.activity = activity;
        this.adCallback = callback;
    }

    /** Requests the placement's ad and shows it when it is loaded. */
    public void requestAd(String placement) {
        showWhenLoaded = true;
        request(placement);
    }

    public void requestAd(String scene, String placement) {
        requestAd(placement);
    }

    /** Shows the placement's loaded ad, or requests it and shows it when loaded. */
    public void show(String placement) {
        if (rewardAd != null && rewardAd.isReady() && placement != null && placement.equals(this.placement)) {
            showLoaded();
        } else {
            requestAd(placement);
        }
    }

    /** Drops the placement's ad and stops telling the page. */
    public void release(String placement) {
        if (placement != null && !placement.equals(this.placement)) {
            return;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (rewardAd != null) {
            rewardAd.setListener(null);
            rewardAd.destroy();
            rewardAd = null;
        }
        adListener = null;
        loadListener = null;
        adCallback = null;
        callback = null;
        listener = null;
    }

    // ---- the request ----

    /** The placement's rewarded-ad request for the reward loader of the mediation core, keyed by its GroMore unit. */
    public static Function0<AdConfig> requestOf(String placement, String unitId) {
        return () -> new AdConfig(unitId, placement, unitId, TIMEOUT_MILLIS, TIMEOUT_MILLIS);
    }

    public void request(String placement) {
        this.placement = placement;
        this.rewarded = false;
        String unitId = placement == null ? null : cloud.control.base.core.impl.config.AdConfig.INSTANCE.getString(UNIT_KEY_PREFIX + placement);
        if (unitId == null || unitId.isEmpty()) {
            failed(new AdError(40001, "no ad unit for placement " + placement));
            return;
        }
        // a preloaded ad of the unit is served from the loader's cache, else one is loaded now
        task = new RewardVideoAdapter().loadAsync(unitId, requestOf(placement, unitId), true, new ads.mediation.loader.AdLoadListener<RewardAd>() {
            @Override
            public void onFailure() {
                failed(new AdError(SplashAdRef.AD_REF.getCode(), SplashAdRef.AD_REF.getMessage()));
            }

            @Override
            public void onSuccess(RewardAd ad) {
                rewardAd = ad;
                if (adListener != null) {
                    adListener.onAdLoaded(new NameValuePair(placement, String.valueOf(ad.getEcpm())));
                }
                if (showWhenLoaded) {
                    showLoaded();
                }
            }
        });
    }

    public void showLoaded() {
        final RewardAd ad = rewardAd;
        showWhenLoaded = false;
        ad.setListener(new AdEventListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                closed();
            }

            @Override
            public void onAdImpression() {
                if (adListener != null) {
                    adListener.onAdImpression();
                }
                if (callback != null) {
                    callback.onShown();
                }
            }

            @Override
            public void onAdFailed() {
                failed(new AdError(SplashAdRef.errorInfo.getCode(), SplashAdRef.errorInfo.getMessage()));
            }
        });
        ad.load(reward -> rewarded(new NameValuePair(reward.getType(), "")));
    }

    public void rewarded(NameValuePair reward) {
        rewarded = true;
        if (adListener != null) {
            adListener.onRewardEarned(reward);
            adListener.onAdReward();
            adListener.onSucceeded();
        }
        if (loadListener != null) {
            loadListener.onRewarded();
        }
        if (adCallback != null) {
            adCallback.onSuccess(reward);
        }
        if (callback != null) {
            callback.onRewarded();
        }
        if (listener != null) {
            listener.onLoaded();
            listener.onFailed();
        }
    }

    public void failed(AdError error) {
        if (adListener != null) {
            adListener.onAdError();
            adListener.onFailed(new AdLoadFailure(error.code, error.message));
        }
        if (loadListener != null) {
            loadListener.onFailed(new NameValuePair(String.valueOf(error.code), error.message));
        }
        if (adCallback != null) {
            adCallback.onFailure();
        }
        if (callback != null) {
            callback.onError(error);
        }
        if (listener != null) {
            listener.onFailed(error);
            listener.onLoaded(new NameValuePair(String.valueOf(error.code), error.message));
        }
    }

    public void closed() {
        if (adListener != null) {
            adListener.onAdClose();
            adListener.onAdClosed();
        }
        if (loadListener != null) {
            loadListener.onClosed();
        }
        if (adCallback != null) {
            adCallback.onClose();
        }
        if (listener != null) {
            listener.onClosed();
        }
    }
}
