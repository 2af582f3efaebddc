/*
 * Gathers the view ids of the result list, picture and progress layouts, under the names their
 * code reads. Each field copies the id of the same name from the app's R, so the value follows
 * every build, and a missing view breaks compilation here.
 */
package app.face.effect.main.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    public static final int cl_header = com.lanvorio.mmcameracts.R.id.cl_header;
    public static final int cl_root = com.lanvorio.mmcameracts.R.id.cl_root;
    public static final int iv_icon = com.lanvorio.mmcameracts.R.id.iv_icon;
    public static final int iv_transfer_pic = com.lanvorio.mmcameracts.R.id.iv_transfer_pic;
    public static final int ly_header = com.lanvorio.mmcameracts.R.id.ly_header;
    public static final int tvFreeView = com.lanvorio.mmcameracts.R.id.tvFreeView;
    public static final int tv_desc = com.lanvorio.mmcameracts.R.id.tv_desc;
    public static final int tv_title = com.lanvorio.mmcameracts.R.id.tv_title;
    public static final int view_seek_bar = com.lanvorio.mmcameracts.R.id.view_seek_bar;
}
