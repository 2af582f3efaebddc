package app.share;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringDecoder {
    public static final int share_app_icon_view = com.lanvorio.mmcameracts.R.id.share_app_icon_view;
    public static final int share_app_name = com.lanvorio.mmcameracts.R.id.share_app_name;
    public static final int view_line = com.lanvorio.mmcameracts.R.id.view_line;
}
