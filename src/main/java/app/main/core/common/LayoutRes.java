package app.main.core.common;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int layout_loading_white_progressbar = com.lanvorio.mmcameracts.R.layout.layout_loading_white_progressbar;
}
