/*
 * Repeats view ids of the app's R class under the same names, so code in this package reads them
 * without importing that R; each value is simply the matching R.id field.
 */
package app.face.common.feature.guide;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    public static final int circle_progress_bar = com.lanvorio.mmcameracts.R.id.circle_progress_bar;
    public static final int fl_full_screen_loading_container = com.lanvorio.mmcameracts.R.id.fl_full_screen_loading_container;
    public static final int fl_result_container = com.lanvorio.mmcameracts.R.id.fl_result_container;
    public static final int fl_save_progress_container = com.lanvorio.mmcameracts.R.id.fl_save_progress_container;
    public static final int fl_tap_position_container = com.lanvorio.mmcameracts.R.id.fl_tap_position_container;
    public static final int iv_close = com.lanvorio.mmcameracts.R.id.iv_close;
    public static final int save_progress = com.lanvorio.mmcameracts.R.id.save_progress;
}
