package app.model3;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DrawableRes2 {
    public static final int agree_default = com.lanvorio.mmcameracts.R.drawable.agree_default;
    public static final int agree_select = com.lanvorio.mmcameracts.R.drawable.agree_select;
    public static final int get_code_normal = com.lanvorio.mmcameracts.R.drawable.get_code_normal;
    public static final int get_code_press = com.lanvorio.mmcameracts.R.drawable.get_code_press;
}
