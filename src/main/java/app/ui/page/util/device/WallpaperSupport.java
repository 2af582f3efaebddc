package app.ui.page.util.device;

import android.app.WallpaperManager;

import app.common.util.AppInfoFacade;

/**
 * What the device allows the app to do with its wallpapers.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /** True when the device has wallpapers and lets this app set them. */
    public static boolean isSupported() {
        WallpaperManager manager = WallpaperManager.getInstance(AppInfoFacade.getContext());
        return manager.isWallpaperSupported() && manager.isSetWallpaperAllowed();
    }
}
