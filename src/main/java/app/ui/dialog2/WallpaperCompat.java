package app.ui.dialog2;

import android.os.Build;

/** Wallpaper differences between Android releases. */
public class WallpaperCompat {
    /**
     * Before API 24 WallpaperManager takes no crop region, so the bitmap itself is cut to the
     * launcher's desired size.
     */
    public static boolean shouldCropToDesiredSize() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
