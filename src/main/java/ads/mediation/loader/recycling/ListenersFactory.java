package ads.mediation.loader.recycling;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.loader.AdLoader2;
import ads.mediation.loader.AdLoadListener;
import ads.mediation.loader.AdWrapper;

import Util2.functions.callbacks.Callback2;
import Util2.functions.internal.FunctionBase;

public final class ListenersFactory extends FunctionBase<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdLoadListener<AdWrapper<?, ?>>>>> implements Callback2<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdLoadListener<AdWrapper<?, ?>>>>> {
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
