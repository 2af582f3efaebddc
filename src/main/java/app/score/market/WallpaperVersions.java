package app.score.market;

import android.os.Build;

/** Wallpaper differences between Android releases. */
public class WallpaperVersions {
    /** From API 24 the lock screen has its own wallpaper, drawn at the screen's size. */
    public static boolean basePath() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
