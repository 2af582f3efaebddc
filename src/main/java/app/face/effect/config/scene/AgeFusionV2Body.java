/*
 * Fills the JSON body for requestAgeFusionV2 with a checksum, a timestamp in seconds, a random
 * nonce, material and activity ids, the select mode, target and current ages and both genders.
 * Every field is written unconditionally. Under Android's org.json, putting a null String removes
 * the key instead of writing JSON null, so a null argument simply leaves its key out.
 */
package app.face.effect.config.scene;

import java.util.UUID;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AgeFusionV2Body extends Lambda implements Function1 {
    public final String checksum;

    public final String materialId;

    public final String activityId;

    public final int selectMode;

    public final String targetAge;

    public final String currentAge;

    public final String materialGender;

    public final String photoGender;

    @Override
    public Object invoke(Object p1) {
        populate((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void populate(JSONObject json) {
        try {
            json.put("checksum", this.checksum);
            // The timestamp and nonce are made on each populate call, not at construction, so they
            // reflect when the body is filled rather than when it was built.
            json.put("timestamp", System.currentTimeMillis() / 1000L);
            UUID nonce = UUID.randomUUID();
            json.put("nonce", nonce.toString());
            json.put("material_id", this.materialId);
            json.put("activity_id", this.activityId);
            json.put("selectMode", this.selectMode);
            json.put("targetAge", this.targetAge);
            json.put("currentAge", this.currentAge);
            json.put("material_gender", this.materialGender);
            json.put("photo_gender", this.photoGender);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public AgeFusionV2Body(String checksum, String materialId, String activityId, int selectMode, String targetAge, String currentAge, String materialGender, String photoGender) {
        super(1);
        this.checksum = checksum;
        this.materialId = materialId;
        this.activityId = activityId;
        this.selectMode = selectMode;
        this.targetAge = targetAge;
        this.currentAge = currentAge;
        this.materialGender = materialGender;
        this.photoGender = photoGender;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. T
        // is inferred as RuntimeException at the call site, which lets populate skip a throws
        // clause.
        throw (T) thrown;
    }
}
