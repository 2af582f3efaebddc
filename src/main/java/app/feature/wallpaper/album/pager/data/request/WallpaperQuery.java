/*
 * Immutable holder of the four ints that a wallpaper page request is built from; the values are
 * fixed at construction.
 */
package app.feature.wallpaper.album.pager.data.request;

/** A wallpaper page request: page number and size, and the two optional filters (-1 = unset). */
public class WallpaperQuery {

    private final int state;
    private final int rewardCount;
    private final int limit;
    private final int timeLimit;

    /**
     * Stores the values as given: nothing here checks their ranges or the -1 convention.
     */
    public WallpaperQuery(int state, int rewardCount, int limit, int timeLimit) {
        this.state = state;
        this.rewardCount = rewardCount;
        this.limit = limit;
        this.timeLimit = timeLimit;
    }

    public final int getState() {
        return state;
    }

    public final int getRewardCount() {
        return rewardCount;
    }

    public final int getLimit() {
        return limit;
    }

    public final int getTimeLimit() {
        return timeLimit;
    }
}
