package app.wallpaper.module.ui.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class IdRes2 {
    public static final int fail_iv = com.lanvorio.mmcameracts.R.id.fail_iv;
    public static final int fail_tv = com.lanvorio.mmcameracts.R.id.fail_tv;
    public static final int ivBack = com.lanvorio.mmcameracts.R.id.ivBack;
    public static final int rv_tab_Classify = com.lanvorio.mmcameracts.R.id.rv_tab_Classify;
    public static final int vp_template = com.lanvorio.mmcameracts.R.id.vp_template;
    public static final int zhanwei_01 = com.lanvorio.mmcameracts.R.id.zhanwei_01;
    public static final int zhanwei_02 = com.lanvorio.mmcameracts.R.id.zhanwei_02;
}
