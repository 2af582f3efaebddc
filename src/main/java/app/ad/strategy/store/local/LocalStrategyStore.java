package app.ad.strategy.store.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.mediation.adapter.AdapterRegistry;
import app.ad.event.MediationAdWrapper;
import app.adblock.config.MiscConfig;
import adapter.loader.AdRequest2;
import adapter.loader.MediationAd;
import ads.cache.NativeAdCache;
import app.ad.strategy.store.StrategyStore;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class LocalStrategyStore implements StrategyStore {

    public static final String TAG = StringDecoder.decode("");

    public volatile static LocalStrategyStore instance;

    public static boolean debug = false;

    public MediationAd mediationAd;

    public static LocalStrategyStore getInstance(){
        if(instance == null){
            synchronized (LocalStrategyStore.class){
                if(instance == null){
                    instance = new LocalStrategyStore();
                }
            }
        }

        return instance;
    }

    @Override
    public MediationAdWrapper getAd(String key) {

        if(isExcluded(key)){

            if(debug){
                Log.d(TAG, StringDecoder.decode("") + String.valueOf(key));
            }
            return null;
        }

        String defaultLocalPosition = MiscConfig.getInstance(AppInfoFacade.getContext()).getDefaultPosition();
        MediationAdWrapper ad = NativeAdCache.getInstance().get(defaultLocalPosition, 0);

        if(ad != null){
            refresh(key);
        }

        return ad;
    }

    public boolean isCached(){
        String defaultLocalPosition = MiscConfig.getInstance(AppInfoFacade.getContext()).getDefaultPosition();
        return NativeAdCache.getInstance().isCached(defaultLocalPosition);
    }

    public void refresh(String key){

        if(!shouldSkip(key) ){
            Context context = AppInfoFacade.getContext();
            initialize(context);
        }
    }

    public final void initialize(Context context){

        String defaultLocalPosition = MiscConfig.getInstance(context).getDefaultPosition();

        if(debug){
            Log.e(TAG, StringDecoder.decode("") + String.valueOf(defaultLocalPosition));
        }
        if(TextUtils.isEmpty(defaultLocalPosition)){
            return;
        }

        if(!isCached()){
            if(debug){
                Log.e(TAG, StringDecoder.decode(""));
            }
            return;
        }

        if(mediationAd != null && mediationAd.isLoading()){
            Log.d(TAG, StringDecoder.decode(""));
            return;
        }

        AdRequest2.AdRequestBuilder builder = new AdRequest2.AdRequestBuilder(AdapterRegistry.DEFAULT);
        builder.setPreload(true);
        AdRequest2 adRequest = builder.build();

        if(mediationAd == null){
            mediationAd = new MediationAd(context, defaultLocalPosition, adRequest);
        }
        mediationAd.start();
    }

    @Override
    public void save(@NonNull String pos, @NonNull String key, @NonNull MediationAdWrapper adWrapper) {
        NativeAdCache.getInstance().save(pos, key, adWrapper);
    }

    public final boolean isExcluded(String strategyId){

        String excludePositions = MiscConfig.getInstance(AppInfoFacade.getContext()).getExcludePositions();

        return !TextUtils.isEmpty(excludePositions) && (!TextUtils.isEmpty(strategyId)) && ( TextUtils.equals(strategyId, MiscConfig.getInstance(AppInfoFacade.getContext()).getDefaultPosition()) || excludePositions.contains(strategyId));
    }

    public boolean shouldSkip(String key){

        //开关开启位
        if(!MiscConfig.getInstance(AppInfoFacade.getContext()).isEnabled()){

            if(debug){
                Log.e(TAG, StringDecoder.decode(""));
            }
            return true;
        }

        //排出位
        if(isExcluded(key)){

            if(debug){
                Log.e(TAG, StringDecoder.decode(""));
            }
            return true;
        }

        return false;
    }

}
