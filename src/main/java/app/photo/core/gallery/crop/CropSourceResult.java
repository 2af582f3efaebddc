package app.photo.core.gallery.crop;

import android.graphics.Bitmap;

/**
 * The result of preparing a picked photo for cropping: type 0 carries the path of the finished
 * picture (empty on failure); types 1 and 2 carry the bitmap to show in the crop view.
 */
public final class CropSourceResult {
    private final int type;
    private final Bitmap bitmap;
    private final String path;

    public CropSourceResult(int type, Bitmap bitmap, String path) {
        this.type = type;
        this.bitmap = bitmap;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }
}
