/*
 * Builds the request body for a classify list fetch: loadClassifyMap hands it to
 * ApiRequestKt.requestJson, and invoke writes the type's resource id from
 * SpiralCache.getResourceId, a "startFrom" of 0 and a "num" of -1 into the given JSONObject.
 */
package app.material.adapter;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClassifyParamsCallback extends Lambda implements Function1 {

    public final EffectType type;

    public ClassifyParamsCallback(EffectType type) {
        super(1);
        this.type = type;
    }

    @Override
    public Object invoke(Object p1) {
        // A non-JSONObject argument fails this cast with ClassCastException.
        invoke((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(JSONObject it) {
        try {
            Intrinsics.checkNotNullParameter(it, "it");
            it.put("classifyId", SpiralCache.getResourceIdFor(SpiralCache.INSTANCE, type));
            it.put("startFrom", 0);
            it.put("num", -1);

        } catch (Throwable e) {
            // JSONObject.put declares a checked JSONException, and rethrowing it unchecked lets
            // invoke keep the Function1 signature.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
