package ads.ui.fullscreen.loading.function;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RColor {
    public static final int transparent = com.lanvorio.mmcameracts.R.color.transparent;
}
