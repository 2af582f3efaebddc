package app.studio.core.feature.cutout.result;

import android.graphics.Bitmap;

/** One result of the cutout: its data and the cut-out bitmap. */
public class CutoutItem {
    public Object data;
    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }
}
