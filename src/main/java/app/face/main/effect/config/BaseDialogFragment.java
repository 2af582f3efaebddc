package app.face.main.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BaseDialogFragment {
    public static final int age_fusion_origin_bg = com.lanvorio.mmcameracts.R.drawable.age_fusion_origin_bg;
    public static final int bg_header_tap_selected = com.lanvorio.mmcameracts.R.drawable.bg_header_tap_selected;
}
