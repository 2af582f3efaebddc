package app.camera.common.config.permission;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdCache {
    public static final int no_permission_tip = com.lanvorio.mmcameracts.R.string.no_permission_tip;
    public static final int permission_camera_title_sub = com.lanvorio.mmcameracts.R.string.permission_camera_title_sub;
    public static final int permission_reject_no_remind = com.lanvorio.mmcameracts.R.string.permission_reject_no_remind;
    public static final int permission_storage_title_sub = com.lanvorio.mmcameracts.R.string.permission_storage_title_sub;
    public static final int tips = com.lanvorio.mmcameracts.R.string.tips;
}
