/*
 * Fills the JSON body for queryRecordResult with only the select mode and the record id. Unlike
 * most bodies here, it adds no timestamp, nonce or checksum.
 */
package app.face.effect.config.scene;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RecordResultBody extends Lambda implements Function1 {
    public final int selectMode;

    public final String id;

    @Override
    public Object invoke(Object p1) {
        populate((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void populate(JSONObject json) {
        try {
            json.put("selectMode", this.selectMode);
            // Under Android's org.json, a null id removes the key instead of writing JSON null.
            json.put("id", this.id);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public RecordResultBody(int selectMode, String id) {
        super(1);
        this.selectMode = selectMode;
        this.id = id;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
