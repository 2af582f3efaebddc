package app.face.magic.ui.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    public static final int fl_preview_tricks = com.lanvorio.mmcameracts.R.id.fl_preview_tricks;
    public static final int iv_preview_back = com.lanvorio.mmcameracts.R.id.iv_preview_back;
    public static final int statusBar = com.lanvorio.mmcameracts.R.id.statusBar;
    public static final int tvTransformation = com.lanvorio.mmcameracts.R.id.tvTransformation;
}
