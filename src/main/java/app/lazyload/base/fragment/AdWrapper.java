package app.lazyload.base.fragment;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdWrapper {
    public static final int loading = com.lanvorio.mmcameracts.R.string.loading;
}
