package app.gallery.ui;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DialogUtils {
    public static final int ic_album_select_state_checked = com.lanvorio.mmcameracts.R.drawable.ic_album_select_state_checked;
}
