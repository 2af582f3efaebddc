package app.editor.core.ui.material;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    public static final int hsv_tab_layout = com.lanvorio.mmcameracts.R.id.hsv_tab_layout;
    public static final int ll_groups = com.lanvorio.mmcameracts.R.id.ll_groups;
    public static final int rl_bottom_tools = com.lanvorio.mmcameracts.R.id.rl_bottom_tools;
    public static final int rv_material_list = com.lanvorio.mmcameracts.R.id.rv_material_list;
    public static final int tv_exchange_gender = com.lanvorio.mmcameracts.R.id.tv_exchange_gender;
    public static final int v_material_space = com.lanvorio.mmcameracts.R.id.v_material_space;
}
