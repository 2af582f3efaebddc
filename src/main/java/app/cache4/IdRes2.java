/*
 * Holds the view ids read by the dialog, its toast, the install guide and the progress views,
 * under the names the code uses. Each field copies an id from the generated R.id class, so
 * renaming or removing a view id in its layout stops this class from compiling.
 */
package app.cache4;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class IdRes2 {
    public static final int app_update_guide_ok = com.lanvorio.mmcameracts.R.id.app_update_guide_ok;
    public static final int az_toast_content = com.lanvorio.mmcameracts.R.id.az_toast_content;
    public static final int az_toast_title = com.lanvorio.mmcameracts.R.id.az_toast_title;
    /**
     * Ids of the common dialog's parts; each must exist in the layout that is inflated, or a
     * lookup by it finds nothing.
     */
    public static final int common_dialog_button_container = com.lanvorio.mmcameracts.R.id.common_dialog_button_container;
    public static final int dialog_content = com.lanvorio.mmcameracts.R.id.dialog_content;
    public static final int dialog_img = com.lanvorio.mmcameracts.R.id.dialog_img;
    public static final int dialog_neg_button = com.lanvorio.mmcameracts.R.id.dialog_neg_button;
    public static final int dialog_pos_button = com.lanvorio.mmcameracts.R.id.dialog_pos_button;
    public static final int dialog_title = com.lanvorio.mmcameracts.R.id.dialog_title;
    public static final int guide_banner = com.lanvorio.mmcameracts.R.id.guide_banner;
    public static final int guide_dialog_content = com.lanvorio.mmcameracts.R.id.guide_dialog_content;
    public static final int nox_dialog_progressBar = com.lanvorio.mmcameracts.R.id.nox_dialog_progressBar;
    public static final int nox_dialog_progressText = com.lanvorio.mmcameracts.R.id.nox_dialog_progressText;
    public static final int nox_dialog_rl = com.lanvorio.mmcameracts.R.id.nox_dialog_rl;
}
