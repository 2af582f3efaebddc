package app.lib.camera.core.io.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import app.camera.MediaFileUtils;

/** Writes a bitmap to a new file of the cache folder. */
public final class ImageCache {
    private ImageCache() {
    }

    /** The path written (PNG when png, else JPEG); null when the write failed. */
    public static String saveToCache(Context context, Bitmap bitmap, boolean png) {
        String path = MediaFileUtils.getCacheFile(context, png ? ".png" : ".jpg");
        try (FileOutputStream out = MediaFileUtils.openOutputStream(context, path)) {
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out) ? path : null;
        } catch (IOException e) {
            return null;
        }
    }
}
