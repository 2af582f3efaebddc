package ads.mediation.loader.recycling;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.loader.AdLoader2;
import ads.mediation.loader.AdWrapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WrappersFactory extends Lambda<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdWrapper<?, ?>>>> implements Function0<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdWrapper<?, ?>>>> {
    public static final WrappersFactory INSTANCE;
    public WrappersFactory() {
        super(0);
    }
    @Override
    public final Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdWrapper<?, ?>>> invoke() {
        return new LinkedHashMap<>();
    }
    static {
        INSTANCE = new WrappersFactory();
    }
}
