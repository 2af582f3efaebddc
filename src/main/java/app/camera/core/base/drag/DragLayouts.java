package app.camera.core.base.drag;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DragLayouts {
    public static final int drag_view_layout = com.lanvorio.mmcameracts.R.layout.drag_view_layout;
}
