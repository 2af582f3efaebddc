package app.collage.ui.fragment.pager.page;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ViewIds {
    public static final int recyclerView = com.lanvorio.mmcameracts.R.id.recyclerView;
    public static final int resource_exception_layout = com.lanvorio.mmcameracts.R.id.resource_exception_layout;
}
