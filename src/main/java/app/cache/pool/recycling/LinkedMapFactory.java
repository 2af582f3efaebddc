package app.cache.pool.recycling;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.loader.AdLoader2;
import ads.mediation.loader.AdWrapper;

import Util2.compat.core.AdCache;
import Util2.compat.functional.Callback2;

public final class LinkedMapFactory extends AdCache<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>>>
        implements Callback2<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>>> {

    public static final LinkedMapFactory INSTANCE = new LinkedMapFactory();

    @Override
    public final Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>> invoke() {
        return new LinkedHashMap<>();
    }

    public LinkedMapFactory() {
        super(0);
    }

}
