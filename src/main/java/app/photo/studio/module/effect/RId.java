/*
 * Gives the effect module's code twelve view ids under fixed names, each field copying one R.id
 * value, so a renamed or removed view id stops this class from compiling.
 */
package app.photo.studio.module.effect;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    /**
     * Each field keeps the exact name of its R field, mixed snake and camel case included, so the
     * names here match the layout ids one for one.
     */
    public static final int fl_loading_container = com.lanvorio.mmcameracts.R.id.fl_loading_container;
    public static final int full_screen_loading = com.lanvorio.mmcameracts.R.id.full_screen_loading;
    public static final int ivBifacialView = com.lanvorio.mmcameracts.R.id.ivBifacialView;
    public static final int iv_preview_back = com.lanvorio.mmcameracts.R.id.iv_preview_back;
    public static final int roundContainer = com.lanvorio.mmcameracts.R.id.roundContainer;
    public static final int rvComicType = com.lanvorio.mmcameracts.R.id.rvComicType;
    public static final int statusBar = com.lanvorio.mmcameracts.R.id.statusBar;
    public static final int tvTips = com.lanvorio.mmcameracts.R.id.tvTips;
    public static final int tvTitle = com.lanvorio.mmcameracts.R.id.tvTitle;
    public static final int tvTransformation = com.lanvorio.mmcameracts.R.id.tvTransformation;
    public static final int tv_tips_cover = com.lanvorio.mmcameracts.R.id.tv_tips_cover;
    public static final int viewContent = com.lanvorio.mmcameracts.R.id.viewContent;
}
