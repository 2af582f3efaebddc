package app.ui.page.share.publish;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Color {
    public static final int social_mask_color = com.lanvorio.mmcameracts.R.color.social_mask_color;
}
