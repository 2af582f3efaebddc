package app.photo.ui.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Ids {
    public static final int close_btn = com.lanvorio.mmcameracts.R.id.close_btn;
    public static final int confirm_btn = com.lanvorio.mmcameracts.R.id.confirm_btn;
    public static final int desc_view = com.lanvorio.mmcameracts.R.id.desc_view;
    public static final int img_title = com.lanvorio.mmcameracts.R.id.img_title;
}
