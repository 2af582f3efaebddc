/*
 * Fills a JSON request body with the select mode, a comma-joined list of coefficients and, unless
 * noChecksum is set, a checksum. SceneCardViewHolder.requestAge passes an instance to
 * ApiRequestKt.upload as the body argument. invoke casts its argument to JSONObject, fills it in
 * place and returns Unit.
 */
package app.face.effect.config.scene;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class AgeBody extends Lambda implements Function1 {
    public final int selectMode;

    public final List<Integer> coeffs;

    public final boolean noChecksum;

    public final String checksum;

    @Override
    public Object invoke(Object p1) {
        populate((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void populate(JSONObject json) {
        try {
            json.put("selectMode", this.selectMode);
            // Joins the elements with commas and no prefix, suffix or limit, so [10, 20, 30]
            // becomes "10,20,30" and an empty list becomes an empty string.
            json.put("coeffs", CollectionsKt.joinToString(this.coeffs, ",", "", "", -1, "...", null));
            // requestAge passes its needSaveOrigin flag as noChecksum. The checksum key, which
            // holds the image path in that call, is sent only when no original is saved.
            if (!this.noChecksum) {
                json.put("checksum", this.checksum);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public AgeBody(int selectMode, List<Integer> coeffs, boolean noChecksum, String checksum) {
        super(1);
        this.selectMode = selectMode;
        this.coeffs = coeffs;
        this.noChecksum = noChecksum;
        this.checksum = checksum;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
