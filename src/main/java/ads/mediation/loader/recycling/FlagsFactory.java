package ads.mediation.loader.recycling;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.loader.AdLoader2;

import Util2.functions.callbacks.Callback2;
import Util2.functions.internal.FunctionBase;

public final class FlagsFactory extends FunctionBase<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Boolean>>> implements Callback2<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Boolean>>> {
    public static final FlagsFactory INSTANCE;
    public FlagsFactory() {
        super(0);
    }
    static {
        INSTANCE = new FlagsFactory();
    }
    @Override
    public final Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Boolean>> invoke() {
        return new LinkedHashMap<>();
    }
}
