package app.common.core.support;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Preconditions2 {
    public static final int[] CircleImageView = com.lanvorio.mmcameracts.R.styleable.CircleImageView;
    public static final int CircleImageView_border_color = com.lanvorio.mmcameracts.R.styleable.CircleImageView_border_color;
    public static final int CircleImageView_border_width = com.lanvorio.mmcameracts.R.styleable.CircleImageView_border_width;
}
