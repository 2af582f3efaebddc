package app.face.effect.ui.main;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RColor {
    public static final int colorPrimary = com.lanvorio.mmcameracts.R.color.colorPrimary;
    public static final int color_666666 = com.lanvorio.mmcameracts.R.color.color_666666;
    public static final int color_ececec = com.lanvorio.mmcameracts.R.color.color_ececec;
    public static final int transparent = com.lanvorio.mmcameracts.R.color.transparent;
}
