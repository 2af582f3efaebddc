package app.face.effect.config.scene;

import org.json.JSONObject;

import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92fu92eu92fu935u948u92eu948_2;
import u930u945u947.u92fu948u92e_2;
import u930u945u947.u930u945u947.u930u947u92eu93eu93eu92fu930u948u915_2;

import java.util.List;

/**
 * Request body for the age endpoint. The coefficients are sent as one comma-joined string, and the
 * checksum is left out when noChecksum is true.
 */
public final class AgeBody extends u92fu92eu92fu935u948u92eu948_2 implements u930u935_2 {
    public final int selectMode;

    public final List<Integer> coeffs;

    public final boolean noChecksum;

    public final String checksum;

    @Override
    public Object invoke(Object p1) {
        populate((JSONObject) p1);
        return u92fu948u92e_2.रकमकै;
    }

    public final void populate(JSONObject json) {
        try {
            json.put("selectMode", this.selectMode);
            // For example, coefficients 1, 2 and 3 are sent as "1,2,3".
            json.put("coeffs", u930u947u92eu93eu93eu92fu930u948u915_2.वमररॅाैमक(this.coeffs, ",", null, null, 0, null, null, 62, null));
            // The image-upload path passes true here, so only requests without an uploaded image
            // carry the checksum.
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
