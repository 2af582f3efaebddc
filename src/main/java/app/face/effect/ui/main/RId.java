package app.face.effect.ui.main;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    public static final int ivSelect = com.lanvorio.mmcameracts.R.id.ivSelect;
    public static final int iv_icon = com.lanvorio.mmcameracts.R.id.iv_icon;
    public static final int tv_title = com.lanvorio.mmcameracts.R.id.tv_title;
}
