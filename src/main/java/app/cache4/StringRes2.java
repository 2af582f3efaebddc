/*
 * Holds the string ids of the update prompts, the toasts and the install guide under the names the
 * code reads, each copied from the generated R.string class, so a string removed from the
 * resources breaks the build here.
 */
package app.cache4;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringRes2 {
    public static final int app_update_guide_switch_summary = com.lanvorio.mmcameracts.R.string.app_update_guide_switch_summary;
    public static final int app_update_guide_switch_title = com.lanvorio.mmcameracts.R.string.app_update_guide_switch_title;
    /**
     * The manual-check toasts: one for a failed check, one for a check that found no update.
     */
    public static final int app_update_manual_check_fail_toast = com.lanvorio.mmcameracts.R.string.app_update_manual_check_fail_toast;
    public static final int app_update_manual_check_no_update_toast = com.lanvorio.mmcameracts.R.string.app_update_manual_check_no_update_toast;
    public static final int app_update_normal_install_content = com.lanvorio.mmcameracts.R.string.app_update_normal_install_content;
    public static final int app_update_normal_install_title = com.lanvorio.mmcameracts.R.string.app_update_normal_install_title;
    public static final int nox_guide_text_content = com.lanvorio.mmcameracts.R.string.nox_guide_text_content;
    public static final int nox_manual_check_sj_toast = com.lanvorio.mmcameracts.R.string.nox_manual_check_sj_toast;
    public static final int nox_start_download_toast = com.lanvorio.mmcameracts.R.string.nox_start_download_toast;
}
