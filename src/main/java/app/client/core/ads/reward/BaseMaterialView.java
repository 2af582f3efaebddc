/*
 * Manages rewarded ads through a process-wide cache of loaded ads keyed by ad key, with
 * pendingKeys marking keys whose preload is still in flight. preloadAd fills the cache, and showAd
 * takes a ready cached ad and shows it on the main thread. On an instance, loadAd either binds a
 * ready cached ad or loads a new one, and reports load errors to the RewardAdCallback. Once an ad
 * is bound, dismissal sets loaded and reward info sets rewarded; onRewardComplete fires only after
 * both, in either order. reset clears the flags at the start of each loadAd, while clearAll and
 * detachCallback drop the listener and destroy the bound ad.
 */
package app.client.core.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.mediation.adapter.AdapterRegistry;
import app.ad.util.NameValuePair;
import ads.listeners.AdCrawlListener;
import ads.listeners.AdDismissListener;
import ads.listeners.AdCompletionListener;
import adapter.loader.InterstitialAd2;
import adapter.loader.DeepLinkAdConfigAdapter;
import adapter.loader.AdWrapper;
import app.cache.model.AdItem;
import ads.logging.internal.ReportSender;
import app.netinfo.NetworkUtils;
import app.ad.date.AdRecordStore;

import app.config4.FeatureConfig;
import app.stats.bridge.EventReportKt;
import app.lazyload.fragment.AppContextHolder;
import app.client.core.ads.reward.proxy.AdConfigProxy;

public class BaseMaterialView {

    /**
     * Receives events for one instance's ad: onRewardComplete comes from notifyIfReady, and the
     * load, error and presentation events come from loadAd and from the completion listener set in
     * bindAd.
     */
    public interface RewardAdCallback {
        void onAdLoaded();

        void onAdImpression();

        void onRewardComplete();

        void onAdClosed();

        void onAdNotAvailable(NameValuePair err);
        void onAdLoadFailed(NameValuePair err);


        void onAdPresented(InterstitialAd2 ad);
    }

    /**
     * Shared by every instance and by the static entry points; an entry holds a loaded ad until
     * showAd or loadAd removes it to show it, or preloadAd finds it no longer ready and evicts it.
     */
    public static final Map<String, InterstitialAd2> adCache = Collections.synchronizedMap(new HashMap<String, InterstitialAd2>());

    public static Map getAdCache() {
        return adCache;
    }

    /**
     * The anonymous listeners call this so they read the instance's listener at callback time;
     * after detachCallback or clearAll their events find null and are not forwarded.
     */
    public static RewardAdCallback getListener(BaseMaterialView obj) {
        return obj.listener;
    }

    public static void bindAdTo(BaseMaterialView obj, InterstitialAd2 ad, String noun, String adKey) {
        obj.bindAd(ad, noun, adKey);

    }

    public static boolean setRewarded(BaseMaterialView obj, boolean b) {
        obj.rewarded = b;
        return b;
    }

    /**
     * The ad key is looked up by scene, and noun only labels the reports. Returns true only when a
     * ready cached ad was taken; every other path reports one ad_pv outcome: skip when ads are
     * disabled, timeout while a preload for the key is pending, failed otherwise.
     */
    public static Boolean showAd(@NonNull String noun, @NonNull String scene, AdCompletionListener callback) {

        String adKey = AdConfigProxy.getInstance().getAdKey(scene);

        if (RewardAdSettings.getInstance().isAdDisabled()) {
            RewardAdSettings.getReporter().reportAdEvent("ad_pv", noun, null, null, adKey, "skip");
            return false;
        }

        final InterstitialAd2 ad = adCache.get(adKey);
        if (isReady(ad)) {
            // Removing the ad before showing it means each cached ad is shown at most once; a
            // later call for the key finds nothing until preloadAd refills it.
            adCache.remove(adKey);
            RewardAdSettings.getReporter().reportAdEvent("ad_pv", noun, null, null, adKey, "success");


            ad.setCompletionListener(callback);
            // Drops anything still queued on this handler, so when two shows are posted before the
            // main looper runs, only the last one shows.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ad.show();
                }
            });

            return true;
        } else if (pendingKeys.contains(adKey)) {
            RewardAdSettings.getReporter().reportAdEvent("ad_pv", noun, null, null, adKey, "timeout");
        } else {
            RewardAdSettings.getReporter().reportAdEvent("ad_pv", noun, null, null, adKey, "failed");
        }
        return false;
    }


    /**
     * Keys are added in preloadAd before load() and removed in onAdReady or onAdFailed, so a
     * repeated preloadAd returns early and showAd can tell a still-loading key from a missing one.
     */
    public static final Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<String>());

    public static Set getPendingKeys() {
        return pendingKeys;
    }

    /**
     * A null, loading, destroyed or expired ad all count as not ready, and callers then treat the
     * cache entry as absent.
     */
    public static boolean isReady(InterstitialAd2 ad) {
        if (ad == null) {
            return false;
        } else if (ad.isLoading() || ad.isDestroyed() || ad.isExpired()) {
            return false;
        }
        return true;
    }
    /**
     * Bound to the main looper, so shows posted by showAd run on the UI thread whichever thread
     * calls it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns early when ads are disabled, the key is empty, a ready ad is cached or a preload is
     * pending. For example, with an expired ad cached, isReady is false, so the ad is evicted, the
     * key is marked pending and a new load starts.
     */
    public static void preloadAd(@NonNull String noun) {
        if (RewardAdSettings.getInstance().isAdDisabled()) {
            return;
        }

        final String adKey = AdConfigProxy.getInstance().getAdKey(noun);
        String adUnit = AdConfigProxy.getInstance().getAdUnitId(noun);

        if (TextUtils.isEmpty(adKey)) {
            return;
        }

        InterstitialAd2 ad = adCache.get(adKey);

        if (ad != null) {
            if (isReady(ad)) {
                return;
            } else {
                adCache.remove(adKey);
            }
        }
        if (pendingKeys.contains(adKey)) {
            // 当前广位已经发起了预加载请求了
            return;
        }
        pendingKeys.add(adKey);

        // Built with retry on, the same adapter setup loadAd uses.
        DeepLinkAdConfigAdapter.Builder builder = new DeepLinkAdConfigAdapter.Builder(AdapterRegistry.REWARD_AD);
        builder.setRetry(true);

        DeepLinkAdConfigAdapter adAdapter = builder.build();

        InterstitialAd2 toPreloadAd = new InterstitialAd2(AppContextHolder.getAppContext(), adKey, adUnit, adAdapter);
        toPreloadAd.setDismissListener(new AdDismissListener() {
            @Override
            public void onAdStart(@Nullable AdItem adItem) {

            }

            @Override
            public void onAdReady(@NonNull InterstitialAd2 ad, boolean fromCache) {


                // The pending mark is cleared before caching, so showAd finds the ad; on failure
                // only the mark is cleared and the key stays uncached.
                pendingKeys.remove(adKey);
                adCache.put(adKey, ad);
            }

            @Override
            public void onAdFailed(@NonNull NameValuePair err, @Nullable AdItem adItem) {
                pendingKeys.remove(adKey);
            }

        });
        toPreloadAd.load();
    }
    /**
     * Set when the bound ad is dismissed; together with rewarded it gates onRewardComplete.
     */
    public boolean loaded;


    public static boolean setLoaded(BaseMaterialView obj, boolean b) {
        obj.loaded = b;
        return b;
    }

    public static void checkNotify(BaseMaterialView obj) {
        obj.notifyIfReady();
    }

    /**
     * Set when reward info arrives in onAdWrapper.
     */
    public boolean rewarded;

    /**
     * The completion listener is cleared before destroy so the old ad no longer holds this
     * instance's callbacks.
     */
    public final void releaseAd() {
        if (this.currentAd != null) {
            this.currentAd.setCompletionListener(null);
            this.currentAd.destroy();
            this.currentAd = null;
        }
    }

    public InterstitialAd2 currentAd;
    public RewardAdCallback listener;

    public void setListener(RewardAdCallback listener) {
        this.listener = listener;
    }

    /**
     * Runs after each flag is set, so it notifies on whichever event comes second. Reward then
     * close: the first check sees loaded false and does nothing, and the second sees both true and
     * notifies. The flags stay set until reset.
     */
    public final void notifyIfReady() {
        if (this.loaded && this.rewarded) {
            if (this.listener != null) {
                this.listener.onRewardComplete();
            }
        }
    }

    /**
     * loadAd calls this first so flags left by an earlier ad cannot complete the new one.
     */
    public final void reset() {
        this.loaded = false;
        this.rewarded = false;
    }

    /**
     * Unlike clearAll, this leaves loaded and rewarded as they are.
     */
    public void detachCallback() {
        //  清空回调引用，释放可能的内存泄漏
        this.listener = null;
        this.releaseAd();
    }

    /**
     * Full teardown: drops the listener, destroys the bound ad and clears both flags.
     */
    public void clearAll() {

        this.listener = null;
        this.releaseAd();
        this.reset();
    }

    /**
     * Releases the previous currentAd and replaces it, then shows the new ad directly on the
     * calling thread.
     */
    public final void bindAd(final InterstitialAd2 ad, final String noun, final String adKey) {
        // onAdLoaded fires before the show, whether the ad came from the cache or from a load on
        // demand.
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
        // Binding the same ad again keeps it alive; only a different previous ad is destroyed.
        if (currentAd != ad) {
            releaseAd();
        }
        currentAd = ad;
        this.currentAd.setCompletionListener(new AdCompletionListener() {

            @Override
            public void onAdImpression() {
                // One impression is forwarded twice, as onAdImpression and as onAdPresented with
                // the ad itself.
                if (getListener(BaseMaterialView.this) != null) {
                    getListener(BaseMaterialView.this).onAdImpression();
                    getListener(BaseMaterialView.this).onAdPresented(ad);

                }
                EventReportKt.reportDetailEventMedium("operation_reward_ad", null, "ad_impression", noun, adKey, null, "reward", null, null, ad.getSampleClassName());
            }

            @Override
            public void onAdClicked() {

                EventReportKt.reportDetailEventMedium("operation_reward_ad", null, "ad_click", noun, adKey, null, "reward", null, null, ad.getSampleClassName());
            }

            @Override
            public void onAdDismissed() {
                if (getListener(BaseMaterialView.this) != null) {
                    getListener(BaseMaterialView.this).onAdClosed();
                }

                // Dismissal marks loaded, then checks whether the reward has already arrived.
                setLoaded(BaseMaterialView.this, true);
                checkNotify(BaseMaterialView.this);
                EventReportKt.reportDetailEventMedium("operation_reward_ad", null, "ad_close", noun, adKey, null, "reward", null, null, ad.getSampleClassName());
            }

            @Override
            public void onAdWrapper(AdWrapper rewardInfo) {
                // Stores the configured items-per-page value as the reward count before marking
                // the reward.
                int count = FeatureConfig.getItemsPerPage();
                AdRecordStore.saveRewardCount(AppContextHolder.getAppContext(), count);
                setRewarded(BaseMaterialView.this, true);
                checkNotify(BaseMaterialView.this);
                EventReportKt.reportDetailEventMedium("operation_reward_ad", null, "ad_reward", noun, adKey, null, "reward", null, null, ad.getSampleClassName());
            }
        });
        this.currentAd.show();
    }

    /**
     * A ready cached ad is bound at once. With no network, the listener gets onAdNotAvailable with
     * code 1002 and fill code 4004 is reported. Otherwise a new ad is loaded; when it is ready it
     * is bound if a listener is set, or cached if not.
     */
    public void loadAd(String requestId, @NonNull String noun) {
        final String adKey = AdConfigProxy.getInstance().getAdKey(noun);
        String adUnit = AdConfigProxy.getInstance().getAdUnitId(noun);

        EventReportKt.reportChainEvent("operation_reward_ad", null, "ad_request", noun, adKey, null, "reward", null);

        this.reset();
        // The disabled setting only suppresses this send; the rest of loadAd still runs when ads
        // are disabled.
        if (!RewardAdSettings.getInstance().isAdDisabled() && !TextUtils.isEmpty(requestId)) {
            ReportSender.send(requestId, adKey, "R");
        }

        final InterstitialAd2 ad = adCache.get(adKey);
        if (isReady(ad)) {
            adCache.remove(adKey);
            bindAd(ad, noun, adKey);
        } else if (!NetworkUtils.isConnected(AppContextHolder.getAppContext())) {
            if (this.listener != null) {
                NameValuePair err = new NameValuePair("1002", "Network is unavailable");

                this.listener.onAdNotAvailable(err);
            }

            EventReportKt.reportDetailEventMedium("operation_reward_ad", null, "ad_fill_code", noun, adKey, null, "reward", null, "4004", null);
        } else {
            // An empty key ends the call here without any listener callback.
            if (TextUtils.isEmpty(adKey)) {

                return;
            }
            DeepLinkAdConfigAdapter.Builder builder = new DeepLinkAdConfigAdapter.Builder(AdapterRegistry.REWARD_AD);
            builder.setRetry(true);
            DeepLinkAdConfigAdapter adapter = builder.build();

            InterstitialAd2 ad2 = new InterstitialAd2(AppContextHolder.getAppContext(), adKey, adUnit, adapter);
            ad2.setDismissListener(new AdCrawlListener() {


                @Override
                public void onAdStart(@Nullable AdItem adItem) {

                }

                @Override
                public void onAdReady(@NonNull InterstitialAd2 ad, boolean fromCache) {

                    // With no listener left, for example after detachCallback or onBackPressed,
                    // the loaded ad goes into the shared cache, where a later loadAd or showAd for
                    // the key can use it.
                    if (getListener(BaseMaterialView.this) == null) {
                        adCache.put(adKey, ad);
                    } else {
                        EventReportKt.reportDetailEventMedium("operation_reward_ad", null, "ad_fill_code", noun, adKey, null, "reward", null, "200", ad.getSampleClassName());
                        bindAdTo(BaseMaterialView.this, ad, noun, adKey);


                    }
                }

                @Override
                public void onCrawlResult(@NonNull NameValuePair err) {

                    // Load failures arrive here, and the error's name is reported as the fill
                    // code.
                    if (getListener(BaseMaterialView.this) != null) {
                        getListener(BaseMaterialView.this).onAdLoadFailed(err);
                    }

                    EventReportKt.reportDetailEventMedium("operation_reward_ad", null, "ad_fill_code", noun, adKey, null, "reward", null, err.name, null);
                }

                @Override
                public void onAdFailed(@NonNull NameValuePair err, @Nullable AdItem adItem) {

                }
            });

            ad2.load();
        }
    }

    /**
     * Tears down through clearAll first, then reports only when a noun is given, since the report
     * looks up its ad key.
     */
    public void onBackPressed(String noun) {
        clearAll();
        if (!TextUtils.isEmpty(noun)) {
            EventReportKt.reportDetailEventShort("operation_reward_ad", null, "ad_onbackpressed", noun, AdConfigProxy.getInstance().getAdKey(noun), null, "reward");
        }
    }
}
