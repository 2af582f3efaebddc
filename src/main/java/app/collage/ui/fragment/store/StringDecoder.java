package app.collage.ui.fragment.store;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringDecoder {
    public static final int fad_view = com.lanvorio.mmcameracts.R.id.fad_view;
}
