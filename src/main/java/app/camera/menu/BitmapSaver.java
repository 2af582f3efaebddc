package app.camera.menu;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import app.ui.page.camera.storage.StorageUtils;
import app.camera.MediaSaver;
import util.BitmapUtils;

/**
 * Writes pictures through BitmapUtils: a picture for the user goes to the photo folder and is
 * registered in the gallery through MediaSaver; a working copy goes to the app's cache. Each
 * returns the path written, or null when the write failed.
 */
public final class BitmapSaver {
    private BitmapSaver() {
    }

    public interface SaveCallback {
        void onSaveSuccess();

        void onSaveFailed();
    }

    /** Saves a layer's bitmap to the gallery as a PNG (a cutout keeps its transparency) and tells the callback how it went. */
    public static void save(Context context, Bitmap bitmap, SaveCallback callback) {
        if (save(context, bitmap, false) != null) {
            callback.onSaveSuccess();
        } else {
            callback.onSaveFailed();
        }
    }

    /** A JPEG in the gallery; with jpeg false a PNG that keeps the alpha. */
    public static String save(Context context, Bitmap bitmap, boolean jpeg) {
        return saveToGallery(context, bitmap, StorageUtils.createImageFilePath(context, jpeg ? ".jpg" : ".png"));
    }

    public static String saveToGallery(Context context, Bitmap bitmap) {
        return save(context, bitmap, true);
    }

    /** Writes bitmap to path (a JPEG unless the path ends in .png) and registers it in the gallery. */
    public static String saveToGallery(Context context, Bitmap bitmap, String path) {
        boolean png = path.endsWith(".png");
        if (!write(context, bitmap, path, png)) {
            return null;
        }
        File file = new File(path);
        if (png) {
            MediaSaver.savePng(file, context, bitmap.getWidth(), bitmap.getHeight(), 0);
        } else {
            MediaSaver.saveJpeg(file, context, bitmap.getWidth(), bitmap.getHeight(), 0, false);
        }
        return path;
    }

    /** A JPEG working copy in the app's cache. */
    public static String saveToCache(Context context, Bitmap bitmap) {
        String path = StorageUtils.createCacheImagePath(context, ".jpg");
        return write(context, bitmap, path, false) ? path : null;
    }

    /**
     * A PNG: into the gallery when it is for the user, else into the app's cache (a picture on its
     * way to the face server).
     */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean user) {
        if (context == null || bitmap == null) {
            return null;
        }
        if (user) {
            return save(context, bitmap, false);
        }
        String path = new File(context.getCacheDir(), "face_" + System.currentTimeMillis() + ".png").getAbsolutePath();
        return write(context, bitmap, path, true) ? path : null;
    }

    private static boolean write(Context context, Bitmap bitmap, String path, boolean png) {
        return png ? BitmapUtils.saveBitmap(bitmap, path, 100) : BitmapUtils.saveJpeg(context, bitmap, path, 100);
    }
}
