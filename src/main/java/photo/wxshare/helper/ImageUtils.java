/*
 * Shrinks a bitmap's encoded bytes toward a size cap for share thumbnails and builds timestamped
 * transaction names. Both are reached through the static Companion instance.
 */
package photo.wxshare.helper;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ImageUtils {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public Companion() {
        }

        public final byte[] compressToLimit(Bitmap bitmap, int limitSize) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

            // limitSize is counted in bytes. The PNG encoding is tried first, then JPEG at quality
            // 100, 90 and so on down to 20. When quality reaches 10, the last JPEG bytes are
            // returned even if they still exceed limitSize.
            for (int quality = 100; output.toByteArray().length > limitSize; quality -= 10) {
                if (quality == 10) {
                    return output.toByteArray();
                }

                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            }

            return output.toByteArray();
        }

        public final String createUniqueName(String suffix) {
            return suffix == null ? String.valueOf(System.currentTimeMillis()) : suffix + System.currentTimeMillis();
        }

    }

}
