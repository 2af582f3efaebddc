package app.ads.core.ui.view;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ColorIds {
    public static final int success_stroke_color = com.lanvorio.mmcameracts.R.color.success_stroke_color;
    public static final int transparent = com.lanvorio.mmcameracts.R.color.transparent;
}
