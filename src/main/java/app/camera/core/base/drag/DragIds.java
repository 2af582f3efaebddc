package app.camera.core.base.drag;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DragIds {
    public static final int bottom_anchor_point = com.lanvorio.mmcameracts.R.id.bottom_anchor_point;
    public static final int drag_layout = com.lanvorio.mmcameracts.R.id.drag_layout;
    public static final int view_top = com.lanvorio.mmcameracts.R.id.view_top;
}
