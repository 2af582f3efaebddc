/*
 * Fills the body for requestBabyFace with the select mode, a checksum, a timestamp in seconds, a
 * random nonce, the caller's face-location array, the chosen coefficient and the age. The
 * timestamp and nonce are created on each populate call.
 */
package app.face.effect.config.scene;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BabyBody extends Lambda implements Function1 {
    public final int selectMode;

    public final String checksum;

    public final JSONArray faceLocations;

    public final String coeff;

    public final String age;

    @Override
    public Object invoke(Object p1) {
        populate((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void populate(JSONObject json) {
        try {
            json.put("selectMode", this.selectMode);
            json.put("checksum", this.checksum);
            // Integer division drops the milliseconds, so 1234567 ms becomes 1234 seconds.
            json.put("timestamp", System.currentTimeMillis() / 1000L);
            UUID nonce = UUID.randomUUID();
            json.put("nonce", nonce.toString());
            // The array is used as the caller built it. Unlike AgeFusionV1Body, which wraps a
            // single FaceBounds, this body adds no entries of its own.
            json.put("face_locations", this.faceLocations);
            json.put("coeff", this.coeff);
            json.put("age", this.age);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public BabyBody(int selectMode, String checksum, JSONArray faceLocations, String coeff, String age) {
        super(1);
        this.selectMode = selectMode;
        this.checksum = checksum;
        this.faceLocations = faceLocations;
        this.coeff = coeff;
        this.age = age;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
