package app.lazyload.fragment.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Colors {
    public static final int exception_text_grey_color = com.lanvorio.mmcameracts.R.color.exception_text_grey_color;
}
