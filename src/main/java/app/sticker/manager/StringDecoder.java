package app.sticker.manager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringDecoder {
    public static final int recyclerView = com.lanvorio.mmcameracts.R.id.recyclerView;
    public static final int resource_exception_layout = com.lanvorio.mmcameracts.R.id.resource_exception_layout;
}
