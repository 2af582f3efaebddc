/*
 * Re-exports the app's ExceptionLayout styleable under the same names, so each field holds the
 * same value as its counterpart in the app's R. The array is the attribute set handed to
 * Context.obtainStyledAttributes together with the view's AttributeSet. Each int field is a
 * position in that array, used to read one attribute from the TypedArray it returns.
 */
package app.lazyload.fragment.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Styleables {
    /**
     * The attribute set to pass to obtainStyledAttributes; the ExceptionLayout_ ints below are
     * positions in this array, so they only have meaning against the TypedArray built from it.
     */
    public static final int[] ExceptionLayout = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout;
    /**
     * Each index is read with the TypedArray getter that matches its attribute's format, with a
     * default for when the layout leaves the attribute out; recycle the TypedArray after the last
     * read.
     */
    public static final int ExceptionLayout_center_loading = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_center_loading;
    public static final int ExceptionLayout_desc_empty_txt = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_desc_empty_txt;
    public static final int ExceptionLayout_desc_error_txt = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_desc_error_txt;
    public static final int ExceptionLayout_desc_expend_txt = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_desc_expend_txt;
    public static final int ExceptionLayout_desc_no_net_txt = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_desc_no_net_txt;
    public static final int ExceptionLayout_desc_text_color = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_desc_text_color;
    public static final int ExceptionLayout_desc_text_size = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_desc_text_size;
    public static final int ExceptionLayout_expend_retry = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_expend_retry;
    public static final int ExceptionLayout_has_icon = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_has_icon;
    public static final int ExceptionLayout_icon_empty = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_icon_empty;
    public static final int ExceptionLayout_icon_error = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_icon_error;
    public static final int ExceptionLayout_icon_expend = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_icon_expend;
    public static final int ExceptionLayout_icon_height = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_icon_height;
    public static final int ExceptionLayout_icon_no_net = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_icon_no_net;
    public static final int ExceptionLayout_icon_width = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_icon_width;
    public static final int ExceptionLayout_retry_background = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_retry_background;
    public static final int ExceptionLayout_retry_margin_top = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_retry_margin_top;
    public static final int ExceptionLayout_retry_text = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_retry_text;
    public static final int ExceptionLayout_retry_text_color = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_retry_text_color;
    public static final int ExceptionLayout_retry_text_size = com.lanvorio.mmcameracts.R.styleable.ExceptionLayout_retry_text_size;
}
