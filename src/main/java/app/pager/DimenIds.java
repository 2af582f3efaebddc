package app.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DimenIds {
    public static final int sp_wallpaper = com.lanvorio.mmcameracts.R.dimen.sp_wallpaper;
}
