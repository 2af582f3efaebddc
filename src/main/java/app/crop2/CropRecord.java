/*
 * Holds one cropped piece of an image: its bounds, cache keys for its mask, thumbnail and cropped
 * bitmap, a graffiti key and two file paths. Bitmaps are fetched by key from BitmapCacheManager
 * when asked for, and only the cropped bitmap is kept in a field once found.
 */
package app.crop2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import app.camera.menu.BitmapCacheManager;
import app.editor.graphics.mask.brush.layer.Layer;

public class CropRecord {

    public Rect bounds;

    public String maskKey;
    public String thumbKey;
    public String cropKey;
    // cache key of the strokes drawn on the cutout page
    public String graffitiId;
    public Bitmap bitmap;
    // the file the cropped picture came from first, and the file it is shown from now
    public String sourcePath;
    public String currentPath;

    public CropRecord() {
    }

    @Override
    public String toString() {
        // Returns only the default object description; no fields are printed.
        return super.toString();
    }

    public Bitmap getMaskBitmap() {
        // A null or empty key returns null without a cache lookup; the mask and thumbnail are
        // fetched again on every call.
        if (TextUtils.isEmpty(maskKey)) return null;
        return BitmapCacheManager.getInstance().getBitmap(maskKey);
    }

    public Bitmap getThumbBitmap() {
        if (TextUtils.isEmpty(thumbKey)) return null;
        return BitmapCacheManager.getInstance().getBitmap(thumbKey);
    }

    public Bitmap getBitmap() {
        // The first lookup by cropKey is stored, so later calls skip the cache. A null result is
        // not kept, so the next call looks it up again.
        if (bitmap != null) return bitmap;
        if (TextUtils.isEmpty(cropKey)) return null;
        bitmap = BitmapCacheManager.getInstance().getBitmap(cropKey);
        return bitmap;
    }

    /**
     * Strings and the bitmap reference are shared, while bounds gets its own Rect, so changing the
     * copy's bounds leaves the original untouched.
     */
    public CropRecord copy() {
        CropRecord record = new CropRecord();
        record.thumbKey = thumbKey;
        record.maskKey = maskKey;
        record.cropKey = cropKey;
        record.graffitiId = graffitiId;
        record.sourcePath = sourcePath;
        record.currentPath = currentPath;
        record.bitmap = bitmap;
        if (bounds != null) {
            record.bounds = new Rect(bounds);
        }
        return record;
    }

    /**
     * thumbKey and cropKey both get the same element value and the bitmap is taken as it is;
     * maskKey, bounds, graffitiId and currentPath stay null.
     */
    public CropRecord(Layer layer) {
        this.thumbKey = layer.getElement().mCropSubMenu;
        this.cropKey = layer.getElement().mCropSubMenu;
        this.bitmap = layer.getBitmap();
        // the sticker's picture file, if it has one
        this.sourcePath = layer.getElement().path;
    }

}
