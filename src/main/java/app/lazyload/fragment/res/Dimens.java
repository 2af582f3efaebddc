package app.lazyload.fragment.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Dimens {
    public static final int exception_icon_height = com.lanvorio.mmcameracts.R.dimen.exception_icon_height;
    public static final int exception_icon_width = com.lanvorio.mmcameracts.R.dimen.exception_icon_width;
    public static final int exception_retry_margin_top = com.lanvorio.mmcameracts.R.dimen.exception_retry_margin_top;
    public static final int exception_text_size = com.lanvorio.mmcameracts.R.dimen.exception_text_size;
}
