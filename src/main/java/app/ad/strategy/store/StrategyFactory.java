package app.ad.strategy.store;

import androidx.annotation.Nullable;

import app.ad.core.style.AdStyle;
import app.cache.loader.CacheManager;
import app.ad.strategy.store.local.LocalStrategyStore;

public class StrategyFactory {

    @Nullable
    public static StrategyStore create(AdStyle style){

        StrategyStore strategyStore = null;
        switch (style){
            case CACHE:
                strategyStore = CacheManager.getInstance();
                break;
            case LOCAL:
                strategyStore = LocalStrategyStore.getInstance();
                break;
        }

        return strategyStore;
    }
}
