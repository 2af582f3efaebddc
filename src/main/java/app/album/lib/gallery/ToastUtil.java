package app.album.lib.gallery;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ToastUtil {
    public static final int bg_circle_red = com.lanvorio.mmcameracts.R.drawable.bg_circle_red;
    public static final int ic_album_select_state_normal = com.lanvorio.mmcameracts.R.drawable.ic_album_select_state_normal;
}
