package app.cache4;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DrawableRes2 {
    public static final int nox_dialog_bg = com.lanvorio.mmcameracts.R.drawable.nox_dialog_bg;
}
