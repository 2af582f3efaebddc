package ads.ui.fullscreen.loading.function;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BaseDialogFragment {
    public static final int rectangle_ff4600_10dp = com.lanvorio.mmcameracts.R.drawable.rectangle_ff4600_10dp;
}
