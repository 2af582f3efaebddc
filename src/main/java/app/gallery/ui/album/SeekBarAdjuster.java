package app.gallery.ui.album;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class SeekBarAdjuster {
    public static final int la_loading_view = com.lanvorio.mmcameracts.R.id.la_loading_view;
    public static final int no_photo_gallery_layout = com.lanvorio.mmcameracts.R.id.no_photo_gallery_layout;
    public static final int recyclerView = com.lanvorio.mmcameracts.R.id.recyclerView;
    public static final int rl_anim_container = com.lanvorio.mmcameracts.R.id.rl_anim_container;
    public static final int shot_ad_view = com.lanvorio.mmcameracts.R.id.shot_ad_view;
}
