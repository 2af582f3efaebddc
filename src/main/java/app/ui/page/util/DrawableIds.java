package app.ui.page.util;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DrawableIds {
    public static final int a_logo_watermark = com.lanvorio.mmcameracts.R.drawable.a_logo_watermark;
}
