package app.home.tabs;

import app.camera.core.EditorApps;

/**
 * Sizes of the promotion grid pages: items on one page and columns of its grid, by the app the
 * build is (NIPAI and HUAHAI get the larger layout), as the home's layout copies in this package
 * reckon them.
 */
public final class AdLayoutFactory {

    private static boolean isLargeLayout() {
        return EditorApps.containsCameraApp(EditorApps.EditorApp.NIPAI, EditorApps.EditorApp.HUAHAI);
    }

    /** Items on one page of the promotion pager. */
    public static int getColumns() {
        return isLargeLayout() ? 5 : 4;
    }

    /** Width of an item's image, in dp. */
    public static int getImageWidthDp() {
        return getColumns() == 4 ? 40 : 48;
    }

    /** Columns of the grid inside one page. */
    public static int getSpanCount() {
        return isLargeLayout() ? 2 : 1;
    }
}
