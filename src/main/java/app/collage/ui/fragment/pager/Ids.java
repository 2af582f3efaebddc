/*
 * Constants that copy view ids from the app's R class for the collage pager's item layouts, so
 * code there can find views by these names.
 */
package app.collage.ui.fragment.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Ids {
    public static final int fl_selected = com.lanvorio.mmcameracts.R.id.fl_selected;
    public static final int iv_icon = com.lanvorio.mmcameracts.R.id.iv_icon;
    public static final int iv_icon_delete = com.lanvorio.mmcameracts.R.id.iv_icon_delete;
    public static final int iv_picture = com.lanvorio.mmcameracts.R.id.iv_picture;
    public static final int iv_random = com.lanvorio.mmcameracts.R.id.iv_random;
    /**
     * ViewIds.puzzle in this package reads the same R id.
     */
    public static final int puzzle = com.lanvorio.mmcameracts.R.id.puzzle;
    public static final int rarl_color = com.lanvorio.mmcameracts.R.id.rarl_color;
    public static final int rarl_random = com.lanvorio.mmcameracts.R.id.rarl_random;
    public static final int tv_name = com.lanvorio.mmcameracts.R.id.tv_name;
}
