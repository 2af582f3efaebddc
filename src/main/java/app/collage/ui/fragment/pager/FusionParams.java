package app.collage.ui.fragment.pager;

/** String ids of the collage editor's tools, under the names the code reads (fields of the app's R). */
public final class FusionParams {
    public static final int layout = com.lanvorio.mmcameracts.R.string.layout;
    public static final int background = com.lanvorio.mmcameracts.R.string.background;
    public static final int warp_twirl = com.lanvorio.mmcameracts.R.string.warp_twirl;
    public static final int mirror = com.lanvorio.mmcameracts.R.string.mirror;
    public static final int flip = com.lanvorio.mmcameracts.R.string.flip;
    public static final int border = com.lanvorio.mmcameracts.R.string.border;
    public static final int replace = com.lanvorio.mmcameracts.R.string.replace;
}
