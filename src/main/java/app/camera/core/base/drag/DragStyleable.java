/*
 * Gives the DragViewLayout styleable under the names the drag layout code reads.
 */
package app.camera.core.base.drag;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DragStyleable {
    /**
     * DragViewLayout is the attribute array passed to obtainStyledAttributes. The int constants
     * below are indexes into the TypedArray it returns, not attribute ids, so read them only from
     * a TypedArray obtained with this array.
     */
    public static final int[] DragViewLayout = com.lanvorio.mmcameracts.R.styleable.DragViewLayout;
    public static final int DragViewLayout_drag_margin_top = com.lanvorio.mmcameracts.R.styleable.DragViewLayout_drag_margin_top;
    public static final int DragViewLayout_drag_margin_top_percent_of_parent = com.lanvorio.mmcameracts.R.styleable.DragViewLayout_drag_margin_top_percent_of_parent;
    public static final int DragViewLayout_drag_min_height = com.lanvorio.mmcameracts.R.styleable.DragViewLayout_drag_min_height;
    public static final int DragViewLayout_drag_min_height_percent_of_parent = com.lanvorio.mmcameracts.R.styleable.DragViewLayout_drag_min_height_percent_of_parent;
    public static final int DragViewLayout_drag_scroll_background = com.lanvorio.mmcameracts.R.styleable.DragViewLayout_drag_scroll_background;
    public static final int DragViewLayout_init_animation_enable = com.lanvorio.mmcameracts.R.styleable.DragViewLayout_init_animation_enable;
    public static final int DragViewLayout_init_gravity = com.lanvorio.mmcameracts.R.styleable.DragViewLayout_init_gravity;
}
