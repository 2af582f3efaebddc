package app.res.dialog;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdapterMap {
    public static final int dialog_loading = com.lanvorio.mmcameracts.R.layout.dialog_loading;
}
