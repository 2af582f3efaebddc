package ads.mediation.loader.recycling;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.loader.AdLoader2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlagsFactory extends Lambda<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Boolean>>> implements Function0<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Boolean>>> {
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
