package app.lib.camera.core.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.camera.MediaFileUtils;
import app.camera.MediaSaver;

/**
 * Writes a captured photo as JPEG: to a new cache file, or to a new file of the app's photo folder
 * that is registered in the gallery. Each returns the path written, or null when the write failed.
 */
public final class BitmapSaver {
    private BitmapSaver() {
    }

    public static String saveToCache(Context context, Bitmap bitmap) {
        return write(context, bitmap, MediaFileUtils.getCacheFile(context, ".jpg"));
    }

    public static String saveToGallery(Context context, Bitmap bitmap) {
        String path = write(context, bitmap, MediaFileUtils.createImagePath(context, ".jpg"));
        if (path != null) {
            MediaSaver.saveJpeg(new File(path), context, bitmap.getWidth(), bitmap.getHeight(), 0, false);
        }
        return path;
    }

    /** A JPEG in the photo folder, as saveToGallery; with jpeg false a PNG there that keeps the alpha. */
    public static String save(Context context, Bitmap bitmap, boolean jpeg) {
        return jpeg ? saveToGallery(context, bitmap)
                : write(context, bitmap, MediaFileUtils.createImagePath(context, ".png"), Bitmap.CompressFormat.PNG);
    }

    private static String write(Context context, Bitmap bitmap, String path) {
        return write(context, bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    private static String write(Context context, Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (FileOutputStream out = MediaFileUtils.openOutputStream(context, path)) {
            bitmap.compress(format, 100, out);
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
