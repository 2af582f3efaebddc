/*
 * Fills the body for requestFusionV1 with the select mode, the mid, third_aid and third_mid
 * identifiers, a checksum, a timestamp in seconds, a random nonce and the caller's face merge
 * array. requestFusionV1 sends its id argument as the checksum and uploads no image file, so this
 * body carries the whole request.
 */
package app.face.effect.config.scene;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FusionV1Body extends Lambda implements Function1 {
    public final int selectMode;

    public final String mid;

    public final String thirdAid;

    public final String thirdMid;

    public final String checksum;

    public final JSONArray faceMergeInfos;

    @Override
    public Object invoke(Object p1) {
        populate((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void populate(JSONObject json) {
        try {
            json.put("selectMode", this.selectMode);
            json.put("mid", this.mid);
            json.put("third_aid", this.thirdAid);
            json.put("third_mid", this.thirdMid);
            json.put("checksum", this.checksum);
            // The timestamp and nonce are generated on each populate call, so each serialization
            // of the same instance gets a new pair.
            json.put("timestamp", System.currentTimeMillis() / 1000L);
            UUID nonce = UUID.randomUUID();
            json.put("nonce", nonce.toString());
            // The array is put as given. Under Android's org.json, a null array removes the key
            // rather than writing JSON null.
            json.put("face_merge_infos", this.faceMergeInfos);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public FusionV1Body(int selectMode, String mid, String thirdAid, String thirdMid, String checksum, JSONArray faceMergeInfos) {
        super(1);
        this.selectMode = selectMode;
        this.mid = mid;
        this.thirdAid = thirdAid;
        this.thirdMid = thirdMid;
        this.checksum = checksum;
        this.faceMergeInfos = faceMergeInfos;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
