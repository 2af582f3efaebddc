package app.cache4;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ColorRes2 {
    public static final int app_update_accent_color = com.lanvorio.mmcameracts.R.color.app_update_accent_color;
}
