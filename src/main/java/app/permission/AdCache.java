/*
 * Gives the permission dialog's code its string resource ids under fixed names, each field copying
 * one R.string id, so a removed string stops this class from compiling.
 */
package app.permission;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdCache {
    public static final int permission_camera_title = com.lanvorio.mmcameracts.R.string.permission_camera_title;
    public static final int permission_dialog_tip = com.lanvorio.mmcameracts.R.string.permission_dialog_tip;
    public static final int permission_storage_title = com.lanvorio.mmcameracts.R.string.permission_storage_title;
    public static final int start_at_once = com.lanvorio.mmcameracts.R.string.start_at_once;
    /**
     * The welcome text has a general form and one form each for the camera and storage
     * permissions.
     */
    public static final int welcome_use = com.lanvorio.mmcameracts.R.string.welcome_use;
    public static final int welcome_use_camera_permission = com.lanvorio.mmcameracts.R.string.welcome_use_camera_permission;
    public static final int welcome_use_storage_permission = com.lanvorio.mmcameracts.R.string.welcome_use_storage_permission;
}
