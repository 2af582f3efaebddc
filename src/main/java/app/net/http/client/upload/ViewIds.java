/*
 * Re-exports view ids from the app's generated R class as constants under the same names, for the
 * upload dialog code in this package. Each value is whatever R holds when this class is compiled.
 */
package app.net.http.client.upload;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ViewIds {
    /**
     * Every field mirrors the R.id field of the same name, so renaming or removing that id in the
     * layouts stops this class from compiling.
     */
    public static final int cancel_button = com.lanvorio.mmcameracts.R.id.cancel_button;
    public static final int frame_layout = com.lanvorio.mmcameracts.R.id.frame_layout;
    public static final int line = com.lanvorio.mmcameracts.R.id.line;
    public static final int no_retry = com.lanvorio.mmcameracts.R.id.no_retry;
    public static final int operation_container = com.lanvorio.mmcameracts.R.id.operation_container;
    public static final int progress_bar = com.lanvorio.mmcameracts.R.id.progress_bar;
    public static final int progress_text = com.lanvorio.mmcameracts.R.id.progress_text;
    public static final int retry = com.lanvorio.mmcameracts.R.id.retry;
    public static final int state_container = com.lanvorio.mmcameracts.R.id.state_container;
    public static final int upload_dialog_container = com.lanvorio.mmcameracts.R.id.upload_dialog_container;
    public static final int upload_state_img = com.lanvorio.mmcameracts.R.id.upload_state_img;
    public static final int upload_state_txt = com.lanvorio.mmcameracts.R.id.upload_state_txt;
}
