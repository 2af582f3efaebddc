package app.feed.moment.ui.publish;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringRes2 {
    public static final int app_name = com.lanvorio.mmcameracts.R.string.app_name;
    public static final int error_msg_no_file_information = com.lanvorio.mmcameracts.R.string.error_msg_no_file_information;
    public static final int share = com.lanvorio.mmcameracts.R.string.share;
    public static final int store_more = com.lanvorio.mmcameracts.R.string.store_more;
}
