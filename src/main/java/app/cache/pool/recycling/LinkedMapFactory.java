package app.cache.pool.recycling;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.loader.AdLoader2;
import ads.mediation.loader.AdWrapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LinkedMapFactory extends Lambda<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>>>
        implements Function0<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>>> {

    public static final LinkedMapFactory INSTANCE = new LinkedMapFactory();

    @Override
    public final Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>> invoke() {
        return new LinkedHashMap<>();
    }

    public LinkedMapFactory() {
        super(0);
    }

}
