package app.feature.wallpaper.album.pager;

import app.config.url.UrlConfig;
import app.settings2.SettingsFacade;

/** Where the wallpaper API stands and how long its answers are kept. */
public final class WallpaperApi {

    /** The wallpaper server's address (setting "wallpaper.host" of camera_common_host.prop) with the path. */
    public static String buildKey(String path) {
        String host = UrlConfig.getHost("wallpaper.host");
        if (host == null) {
            host = SettingsFacade.getStringOr("camera_common_host.prop", "wallpaper.host", "https://shop.example/");
        }
        return host + path;
    }

    /** Hours the category list is kept. */
    public static int getCacheTimeout() {
        return SettingsFacade.getInt("wallpaper_label_cache_hours", 24);
    }

    /** Hours the first page of wallpapers is kept. */
    public static int getCacheHours() {
        return SettingsFacade.getInt("wallpaper_list_cache_hours", 1);
    }
}
