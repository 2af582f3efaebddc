/*
 * Loads mediation ads for numeric positions, and either caches them in MediationAdCache for later
 * or shows them as soon as they arrive. showOrLoad later shows a cached ad, but only after it
 * passes a per-position daily cap and a minimum interval; both are read from AdRecordStore. The
 * impression callbacks write to AdRecordStore, and those records feed the next check. Each loadAd
 * or showOrLoad call overwrites the shared notifyListener flag. The static helpers build a fresh
 * loader with no listener on every call, so their results reach no one.
 */
package ads.cache2;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bolts.Task;

import app.ads.listener.NativeAdCallback;
import app.ads.core.cache.loader.config.AdConfigHolder;
import app.ad.date.AdPropConfig;
import app.ad.date.AdRecordStore;
import app.ads.core.cache.loader.settings.MediationAdCache;
import ad.loader.AdTypeMapper;
import app.lazyload.fragment.AppContextHolder;
import adapter.loader.AdRequest2;
import adapter.loader.MediationAd;
import app.mediation.adapter.AdapterRegistry;
import app.cache.model.AdItem;
import app.ad.util.NameValuePair;
import ads.listeners.ExecutableRequestFactory;
import ads.listeners.DismissOnlyListener;
import ads.logging.internal.ReportSender;

public class CacheAdLoader {
    /**
     * Defaults to the application context; showOrLoad reads the daily count through this field
     * even when the caller passes a different context.
     */
    public Context context;
    public NativeAdCallback listener;

    /**
     * Set by loadAd; showOrLoad falls back to it when it is given position 0.
     */
    public int position;
    public String adUnitId;

    /**
     * The handleAd callbacks read this field when an event fires, so a later call on the same
     * instance decides whether an earlier ad's events reach the listener.
     */
    public boolean notifyListener = false;

    public CacheAdLoader() {
        context = AppContextHolder.getAppContext();
    }

    /**
     * A null ad reports the same 1002 failure used for a missing network. Otherwise the ad is
     * either shown at once or stored under adId and reported as loaded.
     */
    public final void handleAd(int position, String adId, MediationAd ad, boolean showAd) {
        if (ad == null) {
            if (listener != null && notifyListener) {
                NameValuePair error = new NameValuePair("1002", "Network is unavailable");
                listener.onAdFailed(error);
            }
            return;
        }
        if (showAd) {
            RewardAdHelper.getInstance().trackEvent(String.valueOf(position), "impress_time_get_form_mk6_show_success", null, null);
            // On impression, the show is counted and timed for this position; on dismissal, the ad
            // is detached and destroyed, so it can't be shown twice.
            ad.setEventListener(new DismissOnlyListener() {
                @Override
                public void onAdImpression() {
                    // Keys are the position prepended to the store's key names, the same keys
                    // showOrLoad reads. For example, position 24 gives "24" followed by
                    // keyAdDayCount.
                    AdRecordStore.saveRecord(getContext(), position + AdRecordStore.keyAdDayCount, position + AdRecordStore.keyAdLastTime);
                    if (getListener() != null && isNotifyListener()) {
                        getListener().onAdImpression();
                        getListener().onAdReady(ad);
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (getListener() != null && isNotifyListener()) {
                        getListener().onAdClosed();
                    }
                    // Clearing the listener first keeps any event raised during destroy from
                    // reaching the callbacks.
                    ad.setEventListener(null);
                    ad.destroy();
                }

                @Override
                public void onAdClicked() {

                }
            });
            ad.show();
        } else {
            // Caching replaces nothing here; whether a stored ad may still be shown is decided
            // later by MediationAdCache.canShow.
            MediationAdCache.putCache(adId, ad);
            if (listener != null && notifyListener) {
                listener.onAdLoaded();
            }
        }
    }


    /**
     * Never starts a network load; it only shows an already cached ad. The checks run in order:
     * context, network, cap, daily count, interval. Only the network check notifies the listener;
     * the rest return silently.
     */
    public void showOrLoad(String adType, Context context, int position, boolean notifyListener) {
        // Stored before any early return, so it affects later callbacks even when nothing is shown
        // here.
        this.notifyListener = notifyListener;
        Context targetContext = context == null ? this.context : context;
        if (position == 0) {
            position = this.position;
        }
        if (null == targetContext) {
            return;
        }
        AdPropConfig adPropConfig = AdPropConfig.getInstance();
        if (!AdTypeMapper.isNetworkAvailable(targetContext, position)) {
            if (listener != null && notifyListener) {
                NameValuePair error = new NameValuePair("1002", "Network is unavailable");
                listener.onAdFailed(error);
            }
            return;
        }
        int maxCount = adPropConfig.getShowMaxNum(position);
        // A cap of 0 turns the position off.
        if (maxCount == 0) {
            return;
        }
        int showCount = AdRecordStore.getTimedCount(this.context, position + AdRecordStore.keyAdDayCount);
        if (showCount >= maxCount) {
            return;
        }
        long timestamp = AdRecordStore.getLongValue(targetContext, position + AdRecordStore.keyAdLastTime, 0L);
        long interval = AdPropConfig.getInstance().getRequestInterval(position);
        // The interval is compared with a millisecond difference. With no record, the timestamp
        // defaults to 0, so the difference is the whole current time and the first show passes. An
        // impression 10000 ms ago with an interval of 30000 returns.
        long difference = Math.abs(System.currentTimeMillis() - timestamp);
        if (difference < interval) {
            return;
        }
        String adUnitId = getAdUnitId(position);
        String adId = AdConfigHolder.getConfig().getAdId(adUnitId);

        MediationAd cached = MediationAdCache.getMediationAd(adId);
        // The overload without adType passes "", so only callers that supply a type send this
        // report.
        if (!TextUtils.isEmpty(adType)) {
            ReportSender.send(adType, adId, "I");
        }
        if (MediationAdCache.canShow(cached)) {
            // position is reassigned above, so it is not effectively final and the anonymous class
            // below can't capture it; pos is a final-safe copy.
            int pos = position;
            cached.setEventListener(new DismissOnlyListener() {
                @Override
                public void onAdDismissed() {
                    // This is the captured parameter, not the field, so later calls can't change
                    // it for this ad.
                    if (getListener() != null && notifyListener) {
                        getListener().onAdClosed();
                    }
                    cached.setEventListener(null);
                    cached.destroy();
                }

                @Override
                public void onAdImpression() {
                    AdRecordStore.saveRecord(targetContext, pos + AdRecordStore.keyAdDayCount, pos + AdRecordStore.keyAdLastTime);
                    if (getListener() != null && notifyListener) {
                        getListener().onAdImpression();
                        getListener().onAdReady(cached);
                    }
                }

                @Override
                public void onAdClicked() {

                }
            });
            // show runs directly on the main thread; from any other thread it is posted to the UI
            // executor through a bolts Task.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                cached.show();
            } else {
                Task.call(() -> {
                    cached.show();
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }
            RewardAdHelper.getInstance().trackEvent(String.valueOf(position), "cache_show", null, null);
            // Removed right after show is requested, even if the show is still queued, so a second
            // call finds the cache empty.
            MediationAdCache.removeCache(adId);
        } else {
            // Only the first matching reason is tracked. If canShow rejects an ad for some other
            // reason, nothing is tracked, and no branch here tells the listener.
            if (cached == null) {
                RewardAdHelper.getInstance().trackEvent(String.valueOf(position), "cache_empty", null, null);
            } else if (cached.isExpired()) {
                RewardAdHelper.getInstance().trackEvent(String.valueOf(position), "cache_expired", null, null);
            } else if (cached.isDisplayed()) {
                RewardAdHelper.getInstance().trackEvent(String.valueOf(position), "cache_impressed", null, null);
            } else if (cached.isDestroyed()) {
                RewardAdHelper.getInstance().trackEvent(String.valueOf(position), "cache_destroyed", null, null);
            }
        }
    }

    /**
     * Position 24 uses a fixed unit name; every other position asks AdTypeMapper.
     */
    public final String getAdUnitId(int position) {
        String adUnitId;
        switch (position) {
            case 24:
                adUnitId = "PICKU2_RewardBackup_Inter_VC49";
                break;
            default:
                adUnitId = AdTypeMapper.getPlacementId(position);
                break;
        }
        return adUnitId;
    }

    /**
     * True only when MediationAdCache.canShow accepts the stored ad, so an expired, shown or destroyed
     * entry counts as not cached.
     */
    public boolean isCached(int position) {
        String adUnitId = getAdUnitId(position);
        String adId = AdConfigHolder.getConfig().getAdId(adUnitId);
        MediationAd cached = MediationAdCache.getMediationAd(adId);
        if (MediationAdCache.canShow(cached)) {
            return true;
        }
        return false;
    }

    /**
     * Static, so it works without a loader instance.
     */
    public static void clearCache(Context context, int position) {
        MediationAdCache.clearCache(context, position);

    }

    public Context getContext() {
        return context;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNotifyListener() {
        return notifyListener;
    }

    /**
     * Passes an empty adType, which skips the report in the main overload.
     */
    public void showOrLoad(Context context, int position, boolean notifyListener) {
        showOrLoad("", context, position, notifyListener);
    }

    /**
     * Records position, unit and notify flag on this instance. An empty ad id returns without
     * notifying. A still-showable cached ad counts as loaded without any new request.
     */
    public void loadAd(int position, boolean showAd, boolean notifyListener) {
        this.position = position;
        this.adUnitId = getAdUnitId(position);
        this.notifyListener = notifyListener;
        String adId = AdConfigHolder.getConfig().getAdId(adUnitId);
        String adType = AdConfigHolder.getConfig().getAdType(adUnitId);
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (!AdTypeMapper.isNetworkAvailable(context, this.position)) {
            if (listener != null && notifyListener) {
                NameValuePair error = new NameValuePair("1002", "Network is unavailable");
                listener.onAdFailed(error);
            }
            return;
        }
        if (isCached(this.position)) {
            // The local position is used here; it equals the field just assigned.
            RewardAdHelper.getInstance().trackEvent(String.valueOf(position), "use_cache", null, null);
            if (listener != null && notifyListener) {
                listener.onAdLoaded();
            }
            return;
        }

        //向广告平台发起拉取广告的请求
        AdRequest2.AdRequestBuilder builder = new AdRequest2.AdRequestBuilder(AdapterRegistry.DEFAULT);
        // Marks the request as a preload, matching its use to fill the cache or to show on
        // arrival.
        builder.setPreload(true);

        AdRequest2 adRequest = builder.build();
        MediationAd ad = new MediationAd(context.getApplicationContext(), adId, adType, adRequest);

        ad.load(new ExecutableRequestFactory() {
            @Override
            public void onAdReady(@NonNull MediationAd ad, boolean b) {
                // Reads the position field when the ad arrives, so a later loadAd on this instance
                // changes the position the ad is handled under.
                handleAd(getPosition(), adId, ad, showAd);
            }

            public void onAdFailed(@NonNull NameValuePair nameValuePair) {

                // notifyListener here is the captured parameter, fixed when this load began.
                if (getListener() != null && notifyListener) {
                    getListener().onAdFailed(nameValuePair);
                }
            }

            @Override
            public void onAdStart(AdItem adItem) {

            }

            @Override
            public void onAdFailed(@NonNull NameValuePair nameValuePair, AdItem adItem) {
                onAdFailed(nameValuePair);
            }
        });
        // The callback is registered by load before start, so no result can arrive without a
        // handler.
        ad.start();
        // Saved as soon as the request starts, whatever its outcome. It uses keyAdRecordLastTime,
        // which is a different key from the keyAdLastTime that showOrLoad's interval reads.
        AdRecordStore.saveCurrentTime(this.context, position + AdRecordStore.keyAdRecordLastTime);
    }

    /**
     * Created lazily and only through the synchronized getInstance.
     */
    public static CacheAdLoader instance;

    /** The shared loader, for callers that only ask about the cache. */
    public static synchronized CacheAdLoader getInstance() {
        if (instance == null) {
            instance = new CacheAdLoader();
        }
        return instance;
    }

    /**
     * Same answer as isCached.
     */
    public boolean isAvailable(int position) {
        return isCached(position);
    }

    /** Loads the position's ad into the cache for a later showAd; nobody is told of the result. */
    public static void loadAd(Activity activity, int position) {
        // A fresh loader with no listener, and notify off, so the outcome is silent.
        new CacheAdLoader().loadAd(position, false, false);
    }

    /**
     * Same as loadAd(activity, position).
     */
    public static void preload(Activity activity, int position) {
        loadAd(activity, position);
    }

    /** Shows the position's cached ad when its count and interval allow it. */
    public static void showAd(Activity activity, int position) {
        // The new loader's own position is 0, so passing 0 here leaves position 0.
        new CacheAdLoader().showOrLoad(activity, position, false);
    }

    /** Loads for this loader's listener; showAd shows the ad as soon as it is ready. */
    public void loadAd(Activity activity, int position, boolean showAd) {
        // Notifications are on, so a listener must be set first to hear the result.
        loadAd(position, showAd, true);
    }

    /**
     * Read at event time, so replacing it redirects callbacks of ads already loading.
     */
    public void setListener(NativeAdCallback listener) {
        this.listener = listener;
    }

    public NativeAdCallback getListener() {
        return listener;
    }
}
