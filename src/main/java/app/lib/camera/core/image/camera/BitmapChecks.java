package app.lib.camera.core.image.camera;

import android.graphics.Bitmap;

/** Checks on a decoded picture. */
public final class BitmapChecks {
    private BitmapChecks() {
    }

    /** True for a bitmap that can be drawn: not null, not recycled, with a size. */
    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}
