package app.net.http.client.upload;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Drawables {
    public static final int upload_progress_failed_bg = com.lanvorio.mmcameracts.R.drawable.upload_progress_failed_bg;
}
