/*
 * Java constants that copy view ids from the app's generated R class, so that code in this package
 * can refer to those views by these names.
 */
package app.collage.ui.fragment.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AnimConfig {
    public static final int img_download_flag = com.lanvorio.mmcameracts.R.id.img_download_flag;
    public static final int img_select = com.lanvorio.mmcameracts.R.id.img_select;
    public static final int iv_background = com.lanvorio.mmcameracts.R.id.iv_background;
    public static final int iv_selected = com.lanvorio.mmcameracts.R.id.iv_selected;
    public static final int obscuration_view = com.lanvorio.mmcameracts.R.id.obscuration_view;
    /**
     * Ids.rarl_color holds the same R id, so both constants name the one view.
     */
    public static final int rarl_color = com.lanvorio.mmcameracts.R.id.rarl_color;
    public static final int support_skbar_progress = com.lanvorio.mmcameracts.R.id.support_skbar_progress;
}
