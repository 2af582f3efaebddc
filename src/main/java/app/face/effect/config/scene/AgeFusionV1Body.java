/*
 * Fills the request body for requestAgeFusion with the chosen mode, coefficient, material gender,
 * checksum, material and activity ids, a timestamp, a nonce and the face bounds. The timestamp and
 * nonce are created inside populate rather than in the constructor. Each invocation therefore
 * writes new values, and reusing one instance for two requests still sends two different nonces.
 */
package app.face.effect.config.scene;

import app.face.effect.config.FaceBounds;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AgeFusionV1Body extends Lambda implements Function1 {
    public final int selectMode;

    public final String coeff;

    public final String materialGender;

    public final String checksum;

    public final String materialId;

    public final String activityId;

    public final FaceBounds faceLocation;

    @Override
    public Object invoke(Object p1) {
        populate((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void populate(JSONObject json) {
        try {
            json.put("selectMode", this.selectMode);
            json.put("coeff", this.coeff);
            json.put("material_gender", this.materialGender);
            json.put("checksum", this.checksum);
            // Divides the millisecond clock by 1000 to get whole seconds, so 123456789 ms becomes
            // 123456.
            json.put("timestamp", System.currentTimeMillis() / 1000L);
            UUID nonce = UUID.randomUUID();
            json.put("nonce", nonce.toString());
            json.put("material_id", this.materialId);
            json.put("activity_id", this.activityId);
            // Wraps the single faceLocation in an array, so face_locations holds exactly one
            // element. A null faceLocation fails here with a NullPointerException, which
            // sneakyThrow passes on unchanged.
            JSONArray locations = new JSONArray();
            locations.put(this.faceLocation.toJson());
            json.put("face_locations", locations);
        } catch (Throwable throwable) {
            // Any exception, including the checked JSONException that put can throw on Android,
            // leaves unchanged through sneakyThrow. populate therefore needs no throws clause, and
            // callers see the original exception type.
            throw sneakyThrow(throwable);
        }
    }

    public AgeFusionV1Body(int selectMode, String coeff, String materialGender, String checksum, String materialId, String activityId, FaceBounds faceLocation) {
        super(1);
        this.selectMode = selectMode;
        this.coeff = coeff;
        this.materialGender = materialGender;
        this.checksum = checksum;
        this.materialId = materialId;
        this.activityId = activityId;
        this.faceLocation = faceLocation;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
