/*
 * Fills the JSON body for requestGender with the select mode, the coefficients joined by commas
 * and, unless noChecksum is set, the checksum. invoke casts its argument to JSONObject, writes
 * into it in place and returns Unit.
 */
package app.face.effect.config.scene;

import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GenderBody extends Lambda implements Function1 {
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
            // Each element goes through toString, with a comma between elements and no cap, so [1,
            // 5] becomes "1,5".
            json.put("coeffs", CollectionsKt.joinToString(this.coeffs, ",", "", "", -1, "...", null));
            // requestGender passes needSaveOrigin as noChecksum. With true, it uploads the
            // compressed image and no checksum key is written. With false, it uploads no image and
            // sends the path as the checksum.
            if (!this.noChecksum) {
                json.put("checksum", this.checksum);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public GenderBody(int selectMode, List<Integer> coeffs, boolean noChecksum, String checksum) {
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
