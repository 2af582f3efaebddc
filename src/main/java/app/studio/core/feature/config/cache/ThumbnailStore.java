package app.studio.core.feature.config.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the thumbnail of the last saved picture in the app's cache folder: PNG when the picture
 * has a transparent background, else JPEG. Returns the file's path, or null when it could not be
 * written.
 */
public final class ThumbnailStore {

    private ThumbnailStore() {
    }

    public static String save(Context context, Bitmap bitmap, boolean transparent) {
        if (context == null || bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), transparent ? "thumbnail.png" : "thumbnail.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(transparent ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }
}
