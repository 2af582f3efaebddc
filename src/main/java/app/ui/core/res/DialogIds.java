/*
 * Each constant equals the R.id entry of the same name, so a view found with it is the one that
 * the layout gives that id; renaming a layout id means updating its line here.
 */
package app.ui.core.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DialogIds {
    public static final int cancel = com.lanvorio.mmcameracts.R.id.cancel;
    public static final int description = com.lanvorio.mmcameracts.R.id.description;
    public static final int enable = com.lanvorio.mmcameracts.R.id.enable;
    public static final int heading = com.lanvorio.mmcameracts.R.id.heading;
    public static final int imageView = com.lanvorio.mmcameracts.R.id.imageView;
    public static final int tv_cancel = com.lanvorio.mmcameracts.R.id.tv_cancel;
    public static final int tv_delete = com.lanvorio.mmcameracts.R.id.tv_delete;
    public static final int tv_desc = com.lanvorio.mmcameracts.R.id.tv_desc;
}
