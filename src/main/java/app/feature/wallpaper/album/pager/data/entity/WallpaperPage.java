package app.feature.wallpaper.album.pager.data.entity;

import java.util.List;

import app.report.entity.Wallpaper;

/** One page of wallpapers: the entries, and whether the server has no more after them. */
public final class WallpaperPage {

    private final boolean success;
    private final List items;

    public WallpaperPage(boolean success, List items) {
        this.success = success;
        this.items = items;
    }

    public boolean isSuccess() {
        return success;
    }

    public List getItems() {
        return items;
    }

    public List<Wallpaper> getList() {
        return items;
    }
}
