package app.net.http.client.upload;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class SeekBarAdjuster {
    public static final int dialog = com.lanvorio.mmcameracts.R.style.dialog;
}
