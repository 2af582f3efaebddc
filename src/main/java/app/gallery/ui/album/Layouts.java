package app.gallery.ui.album;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Layouts {
    public static final int fragment_album_media = com.lanvorio.mmcameracts.R.layout.fragment_album_media;
}
