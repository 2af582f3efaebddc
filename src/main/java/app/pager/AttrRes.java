package app.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AttrRes {
    public static final int colorPrimary = com.lanvorio.mmcameracts.R.color.colorPrimary;
    public static final int color_1C190E = com.lanvorio.mmcameracts.R.color.color_1C190E;
    public static final int color_757575 = com.lanvorio.mmcameracts.R.color.color_757575;
    public static final int color_FF53B5 = com.lanvorio.mmcameracts.R.color.color_FF53B5;
}
