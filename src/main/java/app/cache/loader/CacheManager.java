package app.cache.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import ads.cache.SplashAdCache;
import adapter.loader.AdConfigAdapter;
import adapter.loader.NativeAdLoader;
import app.ad.event.MediationAdWrapper;
import app.ad.sdk.registry.AdapterRegistry;
import app.ad.strategy.store.StrategyStore;
import app.adblock.config.MiscConfig;
import app.camera.core.StringDecoder;
import app.common.util.AppInfoFacade;

public class CacheManager implements StrategyStore {
    
    public static final String TAG = StringDecoder.decode("");
    public static volatile CacheManager instance;
    public NativeAdLoader loader;
    
    public static boolean debugEnabled = false;
    
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }
    
    @Override
    public MediationAdWrapper getAd(String adUnitId) {
        if (isUnchanged(adUnitId)) {
            if (debugEnabled) {
                Log.d(TAG, StringDecoder.decode("") + adUnitId);
            }
            return null;
        }

        String spaceId = MiscConfig.getInstance(AppInfoFacade.getContext()).getSpaceId();
        SplashAdCache cache = SplashAdCache.getInstance();
        MediationAdWrapper ad = cache.get(spaceId,0);
        if (ad != null) {
            fetchIfNeeded(adUnitId);
        }

        return ad;
    }

    public boolean isCached() {
        String spaceId = MiscConfig.getInstance(AppInfoFacade.getContext()).getSpaceId();
        SplashAdCache cache = SplashAdCache.getInstance();
        return cache.isCached(spaceId);
    }
    
    public void fetchIfNeeded(String adUnitId) {
        if (shouldSkip(adUnitId)) {
            return;
        }
        Context context = AppInfoFacade.getContext();
        fetchConfig(context);
    }
    
    public final void fetchConfig(Context context) {
        String spaceId = MiscConfig.getInstance(context).getSpaceId();
        
        if (debugEnabled) {
            Log.e(TAG, StringDecoder.decode("") + spaceId);
        }
        
        if (TextUtils.isEmpty(spaceId)) {
            return;
        }

        if(!isCached()){
            if (debugEnabled) {
                Log.d(TAG, StringDecoder.decode(""));
            }
            return;
        }
        
        if (loader != null && loader.isLoading()) {
            Log.d(TAG, StringDecoder.decode(""));
            return;
        }
        
        AdConfigAdapter.Builder builder = new AdConfigAdapter.Builder(AdapterRegistry.INSTANCE);

        builder.setIndex(1);
        builder.setTimeout(32);
        AdConfigAdapter config = builder.build();
        
        loader = new NativeAdLoader(context.getApplicationContext(), spaceId, config);
        loader.start();
    }
    
    @Override
    public void putAd(@NonNull String spaceId, @NonNull String adId, @NonNull MediationAdWrapper ad) {
        SplashAdCache cache = SplashAdCache.getInstance();
        cache.put(spaceId, adId, ad);
    }

    public final boolean isUnchanged(String adUnitId) {
        String cachedABC = MiscConfig.getInstance(AppInfoFacade.getContext()).getSpaceIdList();
        if (TextUtils.isEmpty(cachedABC)) {
            return false;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        if (TextUtils.equals(adUnitId, MiscConfig.getInstance(AppInfoFacade.getContext()).getSpaceId())) {
            return true;
        }
        return !cachedABC.contains(adUnitId);
    }

    public boolean shouldSkip(String adUnitId) {
        if (!MiscConfig.getInstance(AppInfoFacade.getContext()).isEnabled()) {
            if (debugEnabled) {
                Log.d(TAG, StringDecoder.decode(""));
            }
            return true;
        }

        if (isUnchanged(adUnitId)) {
            if (debugEnabled) {
                Log.d(TAG, StringDecoder.decode(""));
            }
            return true;
        }

        return false;
    }
}
