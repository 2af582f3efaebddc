package app.preview.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import app.camera.MediaFileUtils;
import util.BitmapUtils;

/**
 * Writes a picture to a PNG file and gives its path: into the save folder when it is for the
 * user, else into the app's cache (a picture on its way to the face server). Null when it can't
 * be written.
 */
public final class BitmapSaver {
    private BitmapSaver() {
    }

    public static String saveBitmap(Context context, Bitmap bitmap, boolean user) {
        if (context == null || bitmap == null) {
            return null;
        }
        String path = user ? MediaFileUtils.createImagePath(context, ".png")
                : new File(context.getCacheDir(), "face_" + System.currentTimeMillis() + ".png").getAbsolutePath();
        return BitmapUtils.saveBitmap(bitmap, path, 100) ? path : null;
    }
}
