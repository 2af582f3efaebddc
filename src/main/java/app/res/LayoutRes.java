package app.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int toolbar = com.lanvorio.mmcameracts.R.layout.toolbar;
}
