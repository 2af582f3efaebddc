package core.vip.base;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int cm_vip_loading_white_progressbar = com.lanvorio.mmcameracts.R.layout.cm_vip_loading_white_progressbar;
}
