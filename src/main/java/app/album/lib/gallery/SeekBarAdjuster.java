package app.album.lib.gallery;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class SeekBarAdjuster {
    public static final int check_view = com.lanvorio.mmcameracts.R.id.check_view;
    public static final int fl_cover_view = com.lanvorio.mmcameracts.R.id.fl_cover_view;
    public static final int image_view = com.lanvorio.mmcameracts.R.id.image_view;
    public static final int img_item_icon = com.lanvorio.mmcameracts.R.id.img_item_icon;
    public static final int tv_check_value = com.lanvorio.mmcameracts.R.id.tv_check_value;
    public static final int tv_sample = com.lanvorio.mmcameracts.R.id.tv_sample;
}
