/*
 * Fills the body for requestMagicFace with the select mode and, unless noChecksum is set, the
 * checksum. requestMagicFace passes needCompress as noChecksum and the image path as checksum.
 */
package app.face.effect.config.scene;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MagicFaceUrlBody extends Lambda implements Function1 {
    public final int selectMode;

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
            // With needCompress true, the compressed file is uploaded and this key is left out.
            // With false, the file slot is empty and the path is sent here instead.
            if (!this.noChecksum) {
                json.put("checksum", this.checksum);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public MagicFaceUrlBody(int selectMode, boolean noChecksum, String checksum) {
        super(1);
        this.selectMode = selectMode;
        this.noChecksum = noChecksum;
        this.checksum = checksum;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
