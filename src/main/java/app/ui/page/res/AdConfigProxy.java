package app.ui.page.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdConfigProxy {
    public static final int horizontal_progress_color = com.lanvorio.mmcameracts.R.color.horizontal_progress_color;
    public static final int horizontal_progress_high_line_color = com.lanvorio.mmcameracts.R.color.horizontal_progress_high_line_color;
}
