package app.lib.camera.core.io.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;

import app.ui.page.camera.storage.StorageUtils;

/** Writes a bitmap to a new file of the cache folder. */
public final class ImageCache {
    private ImageCache() {
    }

    /** The path written (PNG when png, else JPEG); null when the write failed. */
    public static String saveToCache(Context context, Bitmap bitmap, boolean png) {
        String path = StorageUtils.createCacheImagePath(context, png ? ".png" : ".jpg");
        try (FileOutputStream out = StorageUtils.openOutputStreamFor(context, path)) {
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out) ? path : null;
        } catch (Exception e) {
            return null;
        }
    }
}
