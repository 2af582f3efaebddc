package app.cache4;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int nox_az_toast = com.lanvorio.mmcameracts.R.layout.nox_az_toast;
    public static final int nox_dialog = com.lanvorio.mmcameracts.R.layout.nox_dialog;
    public static final int nox_unknown_source_guide = com.lanvorio.mmcameracts.R.layout.nox_unknown_source_guide;
}
