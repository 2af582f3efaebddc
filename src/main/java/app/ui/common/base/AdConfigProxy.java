package app.ui.common.base;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdConfigProxy {
    public static final int success_stroke_color = com.lanvorio.mmcameracts.R.color.success_stroke_color;
}
