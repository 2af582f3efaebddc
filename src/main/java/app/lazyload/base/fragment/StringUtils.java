package app.lazyload.base.fragment;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringUtils {
    public static final int colorPrimary = com.lanvorio.mmcameracts.R.color.colorPrimary;
}
