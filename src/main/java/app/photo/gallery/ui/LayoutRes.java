package app.photo.gallery.ui;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int fragment_album_portrait = com.lanvorio.mmcameracts.R.layout.fragment_album_portrait;
}
