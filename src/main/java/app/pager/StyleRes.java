package app.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StyleRes {
    public static final int WallpaperDialog = com.lanvorio.mmcameracts.R.style.WallpaperDialog;
    public static final int WallpaperDownloadDialog = com.lanvorio.mmcameracts.R.style.WallpaperDownloadDialog;
}
