package app.lib.camera.core.preview.layout;

import android.view.Gravity;

/**
 * The gravity the camera preview is placed with when its aspect runs across the screen's.
 */
public final class GravityUtils {
    private GravityUtils() {
    }

    public static int getDefaultGravity() {
        return Gravity.CENTER;
    }
}
