/*
 * Keeps a static map of preloaded native ad holders and hands them out only while they are still
 * usable. preload reads an ad id and type from the shared config and builds a loader for one ad.
 * On success, the callback stores the holder through putAd, keyed by that ad id. getCachedAd reads
 * by key and filters the result with isValid.
 */
package ads.cache2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.mediation.adapter.AdapterRegistry;
import ads.listeners.ExecutableRequestProvider;
import app.ad.util.NameValuePair;
import app.common.util.AppInfoFacade;
import adapter.loader.AdConfigAdapter;
import adapter.loader.NativeAdLoader;
import app.ad.adapter.loader.NativeAdHolder;
import app.ads.core.cache.loader.config.AdConfigHolder;
import app.cache.model.AdItem;

public class AdCache {

    /**
     * Public and mutable, so any code can read or change it. Entries stay in the map after they
     * expire or are shown; getCachedAd just returns null for them.
     */
    public static final Map<String, NativeAdHolder> cache = new HashMap<>();

    /**
     * 获取预加载的广告
     */
    public static NativeAdHolder getCachedAd(String unitId) {
        NativeAdHolder holder = cache.get(unitId);
        if (isValid(holder)) {
            return holder;
        } else {
            return null;
        }
    }

    public static boolean isValid(NativeAdHolder adHolder) {
        if (adHolder == null) return false;

        // An entry is usable only when it is not expired, not yet shown, and not destroyed.
        return !adHolder.isExpired() && !adHolder.isImpressionRecorded() && !adHolder.isAdDestroyed();
    }

    public static void preload(String unitId) {
        String adId = AdConfigHolder.getConfig().getAdId(unitId);
        String appKey = AdConfigHolder.getConfig().getAdType(unitId);

        // Without a configured ad id nothing is loaded and the map is left unchanged.
        if (TextUtils.isEmpty(adId)) return;

        AdConfigAdapter.Builder builder = new AdConfigAdapter.Builder(AdapterRegistry.DEFAULT_ID);
        // Each preload requests exactly one ad.
        builder.setCount(1);
        builder.setTimeout(40);
        AdConfigAdapter config = builder.build();
        NativeAdLoader nativeWrapper = new NativeAdLoader(
                AppInfoFacade.getApplication(), adId, appKey, config);
        // The start and failure callbacks are empty, so a failed load leaves any earlier entry in
        // place.
        nativeWrapper.load(new ExecutableRequestProvider() {
            @Override
            public void onAdReady(@NonNull NativeAdHolder adHolder, boolean isNeedProxy) {
                // The entry is keyed by adId, the value read from config, not by the unitId passed
                // in.
                putAd(adId, adHolder);
            }

            @Override
            public void onAdStart(@Nullable AdItem configImpl) {

            }

            @Override
            public void onAdFailed(@NonNull NameValuePair error, @Nullable AdItem configImpl) {

            }
        });
        nativeWrapper.start();
    }

    public static void putAd(String unitId, NativeAdHolder adHolder) {
        NativeAdHolder holder = cache.get(unitId);
        // An earlier holder that is not destroyed is destroyed before it is replaced. A destroyed one
        // is simply overwritten.
        if (holder != null && !holder.isAdDestroyed()) {
            holder.destroyAd();
        }
        // The new holder is stored even if it is already expired or destroyed.
        cache.put(unitId, adHolder);
    }
}
