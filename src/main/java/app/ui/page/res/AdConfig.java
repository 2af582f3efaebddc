/*
 * Each constant equals the R.dimen entry of the same name. These are resource ids, not sizes: a
 * size in pixels comes from looking the id up in the resources, for example with
 * getDimensionPixelSize.
 */
package app.ui.page.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdConfig {
    /**
     * The high, middle and low line heights are separate entries, so each can be tuned on its own.
     */
    public static final int horizontal_progress_high_line_height = com.lanvorio.mmcameracts.R.dimen.horizontal_progress_high_line_height;
    public static final int horizontal_progress_line_width = com.lanvorio.mmcameracts.R.dimen.horizontal_progress_line_width;
    public static final int horizontal_progress_low_line_height = com.lanvorio.mmcameracts.R.dimen.horizontal_progress_low_line_height;
    public static final int horizontal_progress_middle_line_height = com.lanvorio.mmcameracts.R.dimen.horizontal_progress_middle_line_height;
    public static final int horizontal_progress_point_margin_top = com.lanvorio.mmcameracts.R.dimen.horizontal_progress_point_margin_top;
    public static final int horizontal_progress_point_radius = com.lanvorio.mmcameracts.R.dimen.horizontal_progress_point_radius;
}
