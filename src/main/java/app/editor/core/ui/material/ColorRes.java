package app.editor.core.ui.material;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ColorRes {
    public static final int black = com.lanvorio.mmcameracts.R.color.black;
    public static final int common_unavailable_text_color = com.lanvorio.mmcameracts.R.color.common_unavailable_text_color;
}
