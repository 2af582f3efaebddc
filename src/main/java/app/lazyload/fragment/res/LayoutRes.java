package app.lazyload.fragment.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int view_exception_layout = com.lanvorio.mmcameracts.R.layout.view_exception_layout;
}
