package app.net.http.client.upload;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Strings {
    public static final int store_download_fail = com.lanvorio.mmcameracts.R.string.store_download_fail;
    public static final int store_tap_retry = com.lanvorio.mmcameracts.R.string.store_tap_retry;
}
