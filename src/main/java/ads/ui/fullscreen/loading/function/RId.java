package ads.ui.fullscreen.loading.function;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    public static final int rv_tap_position = com.lanvorio.mmcameracts.R.id.rv_tap_position;
    public static final int save_button = com.lanvorio.mmcameracts.R.id.save_button;
}
