package ads.mediation.loader.recycling;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.loader.AdLoader2;
import ads.mediation.loader.AdWrapper;

import Util2.functions.callbacks.Callback2;
import Util2.functions.internal.FunctionBase;

public final class WrappersFactory extends FunctionBase<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdWrapper<?, ?>>>> implements Callback2<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdWrapper<?, ?>>>> {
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
