package app.camera;

import android.content.Context;

import app.ui.page.camera.storage.StorageUtils;

/**
 * The save service's call around each save; the files themselves go through StorageUtils.
 */
public final class MediaFileUtils {

    private MediaFileUtils() {
    }

    /** Makes sure the save folder (DCIM/Camera) is there. */
    public static void acquire(Context context) {
        StorageUtils.getDcimCameraDir();
    }
}
