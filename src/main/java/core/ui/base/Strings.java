package core.ui.base;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Strings {
    public static final int cm_vip_loading = com.lanvorio.mmcameracts.R.string.cm_vip_loading;
}
