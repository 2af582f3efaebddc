package app.ui.page.share.publish;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Drawable {
    public static final int common_icon_more = com.lanvorio.mmcameracts.R.drawable.common_icon_more;
}
