package app.camera.core.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int common_title_bar = com.lanvorio.mmcameracts.R.layout.common_title_bar;
}
