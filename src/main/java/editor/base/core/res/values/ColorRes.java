package editor.base.core.res.values;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ColorRes {
    public static final int common_normal_text_color = com.lanvorio.mmcameracts.R.color.common_normal_text_color;
    public static final int common_unavailable_text_color = com.lanvorio.mmcameracts.R.color.common_unavailable_text_color;
    public static final int cut_filter_original = com.lanvorio.mmcameracts.R.color.cut_filter_original;
    public static final int transparent = com.lanvorio.mmcameracts.R.color.transparent;
}
