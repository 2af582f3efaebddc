/*
 * Fills the body for requestFusionV2 with a checksum, a timestamp in seconds, a random nonce, the
 * third_mid and third_aid identifiers and the select mode. requestFusionV2 passes its resultUrl
 * argument in the checksum position.
 */
package app.face.effect.config.scene;

import java.util.UUID;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FusionV2Body extends Lambda implements Function1 {
    public final String checksum;

    public final String thirdMid;

    public final String thirdAid;

    public final int selectMode;

    @Override
    public Object invoke(Object p1) {
        populate((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void populate(JSONObject json) {
        try {
            json.put("checksum", this.checksum);
            // Integer division drops the milliseconds, so 98765 ms becomes 98 seconds. The nonce
            // below is a random UUID string made on the same call.
            json.put("timestamp", System.currentTimeMillis() / 1000L);
            UUID nonce = UUID.randomUUID();
            json.put("nonce", nonce.toString());
            json.put("third_mid", this.thirdMid);
            json.put("third_aid", this.thirdAid);
            json.put("selectMode", this.selectMode);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public FusionV2Body(String checksum, String thirdMid, String thirdAid, int selectMode) {
        super(1);
        this.checksum = checksum;
        this.thirdMid = thirdMid;
        this.thirdAid = thirdAid;
        this.selectMode = selectMode;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
