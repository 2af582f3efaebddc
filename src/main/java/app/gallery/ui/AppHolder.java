package app.gallery.ui;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AppHolder {
    public static final int photo_has_already_deleted = com.lanvorio.mmcameracts.R.string.photo_has_already_deleted;
    public static final int portrait_title = com.lanvorio.mmcameracts.R.string.portrait_title;
    public static final int done = com.lanvorio.mmcameracts.R.string.done;
}
