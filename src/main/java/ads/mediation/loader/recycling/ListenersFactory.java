package ads.mediation.loader.recycling;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.loader.AdLoader2;
import ads.mediation.loader.AdLoadListener;
import ads.mediation.loader.AdWrapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListenersFactory extends Lambda<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdLoadListener<AdWrapper<?, ?>>>>> implements Function0<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdLoadListener<AdWrapper<?, ?>>>>> {
    public static final ListenersFactory INSTANCE;
    public ListenersFactory() {
        super(0);
    }
    static { INSTANCE = new ListenersFactory(); }
    @Override
    public final Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdLoadListener<AdWrapper<?, ?>>>> invoke() {
        return new LinkedHashMap<>();
    }
}
