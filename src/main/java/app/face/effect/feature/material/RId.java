/*
 * Gathers the view ids that the material screens and their item views look up, under the names
 * their code reads. Each field copies the id of the same name from the app's R, so the value
 * follows every build. A view dropped from the layouts breaks compilation here.
 */
package app.face.effect.feature.material;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    /**
     * Several of these names also appear in app.face.effect.feature.config.RId. Each copy reads
     * the same R field, so the two classes never disagree on a number.
     */
    public static final int cl_half_loading_container = com.lanvorio.mmcameracts.R.id.cl_half_loading_container;
    public static final int cl_reward_container = com.lanvorio.mmcameracts.R.id.cl_reward_container;
    public static final int fl_icon_container = com.lanvorio.mmcameracts.R.id.fl_icon_container;
    public static final int half_screen_loading = com.lanvorio.mmcameracts.R.id.half_screen_loading;
    public static final int iv_icon = com.lanvorio.mmcameracts.R.id.iv_icon;
    public static final int iv_origin = com.lanvorio.mmcameracts.R.id.iv_origin;
    public static final int iv_pic = com.lanvorio.mmcameracts.R.id.iv_pic;
    public static final int iv_result = com.lanvorio.mmcameracts.R.id.iv_result;
    public static final int iv_select = com.lanvorio.mmcameracts.R.id.iv_select;
    public static final int ll_unlock = com.lanvorio.mmcameracts.R.id.ll_unlock;
    public static final int ll_vip_unlock = com.lanvorio.mmcameracts.R.id.ll_vip_unlock;
    public static final int rl_half_screen_retry_container = com.lanvorio.mmcameracts.R.id.rl_half_screen_retry_container;
    public static final int rl_result_container = com.lanvorio.mmcameracts.R.id.rl_result_container;
    public static final int tv_name = com.lanvorio.mmcameracts.R.id.tv_name;
    public static final int tv_result_desc = com.lanvorio.mmcameracts.R.id.tv_result_desc;
    public static final int tv_title = com.lanvorio.mmcameracts.R.id.tv_title;
}
