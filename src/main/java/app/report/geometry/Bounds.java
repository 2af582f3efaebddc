package app.report.geometry;

import app.feature.wallpaper.album.pager.data.request.WallpaperQuery;

/** The request of a wallpaper tab's page: the tab's kind is its id; advance() asks for the next page. */
public final class Bounds extends WallpaperQuery {

    public Bounds(int page, int size, int id, int categoryId) {
        super(page, size, id, categoryId);
    }

    public Integer getId() {
        return getLimit();
    }

    public Bounds advance() {
        return new Bounds(getState() + 1, getRewardCount(), getLimit(), getTimeLimit());
    }
}
