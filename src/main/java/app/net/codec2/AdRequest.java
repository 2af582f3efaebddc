/*
 * Holds string resource ids, each equal to the R.string field of the same name. Going by those
 * names, they cover download progress and download notifications. The class holds nothing but
 * these constants.
 */
package app.net.codec2;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdRequest {
    public static final int download_percent = com.lanvorio.mmcameracts.R.string.download_percent;
    public static final int download_unknown_title = com.lanvorio.mmcameracts.R.string.download_unknown_title;
    public static final int notification_download_complete = com.lanvorio.mmcameracts.R.string.notification_download_complete;
    public static final int notification_download_failed = com.lanvorio.mmcameracts.R.string.notification_download_failed;
    public static final int notification_need_wifi_for_size = com.lanvorio.mmcameracts.R.string.notification_need_wifi_for_size;
}
