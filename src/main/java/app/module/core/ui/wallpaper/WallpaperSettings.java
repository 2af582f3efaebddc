package app.module.core.ui.wallpaper;

import com.lanvorio.mmcameracts.R;

/**
 * The wallpaper module's settings. Written from its caller: the wallpaper download dialog plays
 * the download animation that it names.
 */
public final class WallpaperSettings {

    public static final Companion Companion = new Companion();

    private static final WallpaperSettings instance = new WallpaperSettings();

    /** The raw Lottie animation the download dialog plays while a wallpaper downloads. */
    public int getDownloadAnimationRes() {
        return R.raw.wallpaper_download;
    }

    public static final class Companion {
        public WallpaperSettings getInstance() {
            return instance;
        }
    }
}
