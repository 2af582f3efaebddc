package app.camera.core.widget;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class WidgetStyleable {
    public static final int[] SquareRelativeLayout = com.lanvorio.mmcameracts.R.styleable.SquareRelativeLayout;
    public static final int SquareRelativeLayout_width_percent_of_parent = com.lanvorio.mmcameracts.R.styleable.SquareRelativeLayout_width_percent_of_parent;
}
