/*
 * Gives the gallery code its view ids under fixed names, each field copying one R.id value, so a
 * renamed or removed id stops this class from compiling.
 */
package app.photo.gallery.ui;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class SeekBarAdjuster {
    public static final int fl_top_indicate_container = com.lanvorio.mmcameracts.R.id.fl_top_indicate_container;
    public static final int la_loading_view = com.lanvorio.mmcameracts.R.id.la_loading_view;
    public static final int list_view = com.lanvorio.mmcameracts.R.id.list_view;
    public static final int ll_loading_view = com.lanvorio.mmcameracts.R.id.ll_loading_view;
    public static final int no_photo_gallery_layout = com.lanvorio.mmcameracts.R.id.no_photo_gallery_layout;
    public static final int tv_loading_title = com.lanvorio.mmcameracts.R.id.tv_loading_title;
}
