package app.face.effect.config.scene;

import java.util.UUID;

import org.json.JSONObject;

import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92fu92eu92fu935u948u92eu948_2;
import u930u945u947.u92fu948u92e_2;

/**
 * Request body for fusion V2. It sends the checksum with a fresh timestamp in seconds and a random
 * nonce, then the third-party ids.
 */
public final class FusionV2Body extends u92fu92eu92fu935u948u92eu948_2 implements u930u935_2 {
    public final String checksum;

    public final String thirdMid;

    public final String thirdAid;

    public final int selectMode;

    @Override
    public Object invoke(Object p1) {
        populate((JSONObject) p1);
        return u92fu948u92e_2.रकमकै;
    }

    public final void populate(JSONObject json) {
        try {
            json.put("checksum", this.checksum);
            // Seconds since the epoch, recomputed on every populate call.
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
