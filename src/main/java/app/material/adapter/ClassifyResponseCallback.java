/*
 * Receives the classify list response that loadClassifyMap requests and passes it, with the
 * EffectType given at construction, to SpiralCache.cacheResponse, which rebuilds that type's map.
 * invoke is the Function1 entry and always returns Unit.
 */
package app.material.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClassifyResponseCallback extends Lambda implements Function1 {

    public final EffectType type;

    public ClassifyResponseCallback(EffectType type) {
        super(1);
        this.type = type;
    }

    @Override
    public Object invoke(Object p1) {
        onResponse(p1);
        return Unit.INSTANCE;
    }

    public final void onResponse(Object response) {
        Intrinsics.checkNotNullParameter(response, "it");
        SpiralCache.cacheResponseFor(SpiralCache.INSTANCE, response, type);
    }

}
