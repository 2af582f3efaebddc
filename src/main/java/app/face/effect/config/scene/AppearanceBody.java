/*
 * Fills the body for requestAppearanceScore with the select mode and a fortune_detection flag.
 * SceneCardViewHolder passes its needSaveOrigin argument as fortuneDetection.
 */
package app.face.effect.config.scene;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppearanceBody extends Lambda implements Function1 {
    public final int selectMode;

    public final boolean fortuneDetection;

    @Override
    public Object invoke(Object p1) {
        populate((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void populate(JSONObject json) {
        try {
            json.put("selectMode", this.selectMode);
            // Writes the negation of the field: a body built with true carries fortune_detection
            // false, and one built with false carries true.
            json.put("fortune_detection", !this.fortuneDetection);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public AppearanceBody(int selectMode, boolean fortuneDetection) {
        super(1);
        this.selectMode = selectMode;
        this.fortuneDetection = fortuneDetection;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
