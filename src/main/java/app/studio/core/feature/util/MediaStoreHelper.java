/*
 * Builds one MediaStore row for an image file that is already on disk, inserts it into external
 * image storage and returns the resolver's new content Uri.
 */
package app.studio.core.feature.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Registers a saved image with the media store, so the gallery shows it. */
public final class MediaStoreHelper {
    private MediaStoreHelper() {
    }

    public static Uri insertImage(File file, Context context, int width, int height, int orientation) {
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The MIME type is taken from the file name alone. A name ending in lower-case .png gives
        // image/png, and any other name, including .PNG, is recorded as image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        // DATE_ADDED is in seconds, so the milliseconds are divided by 1000: 5999 ms becomes 5.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // File.length() gives 0 for a missing file, so such a file is registered with size 0.
        values.put(MediaStore.Images.Media.SIZE, file.length());
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
