package app.module.core.ui.wallpaper;

import com.lanvorio.mmcameracts.R;

/**
 * The wallpaper module's settings. Written from its caller: the wallpaper download dialog plays
 * the download animation that it names.
 */
public final class AppConfig {

    public static final Companion Companion = new Companion();

    private static final AppConfig instance = new AppConfig();

    /** The raw Lottie animation the download dialog plays while a wallpaper downloads. */
    public int getDownloadAnimationRes() {
        return R.raw.wallpaper_download;
    }

    public static final class Companion {
        public AppConfig getInstance() {
            return instance;
        }
    }
}
