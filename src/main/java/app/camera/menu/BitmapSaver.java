package app.camera.menu;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Saves a layer's bitmap to the photo folder as a PNG (the cutout keeps its transparency) and tells
 * the callback how it went.
 */
public final class BitmapSaver {
    private BitmapSaver() {
    }

    public interface SaveCallback {
        void onSaveSuccess();

        void onSaveFailed();
    }

    public static void save(Context context, Bitmap bitmap, SaveCallback callback) {
        String path = app.lib.camera.core.image.BitmapSaver.save(context, bitmap, false);
        if (path != null) {
            callback.onSaveSuccess();
        } else {
            callback.onSaveFailed();
        }
    }
}
