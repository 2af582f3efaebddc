/*
 * Re-exports drawable ids from the app's generated R class as constants, so code in this package
 * can refer to them by these field names. Each field takes the value of the R field of the same
 * name, so renaming or removing a drawable resource breaks compilation here rather than failing at
 * run time.
 */
package u92eu948u947u92eu947u935.u92eu948u92eu915u92eu92f.u930u915u92eu915u948.u935u92eu92f.u92eu92e;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DrawableRes2 {
    public static final int a_logo_app_placeholder_icon = com.lanvorio.mmcameracts.R.drawable.a_logo_app_placeholder_icon;
    public static final int cutout_res_round_selected_bg = com.lanvorio.mmcameracts.R.drawable.cutout_res_round_selected_bg;
    /**
     * Each name here must match its drawable resource name exactly, because the value is read from
     * R.drawable under that name; adding an icon means adding both the drawable resource and a
     * line here.
     */
    public static final int icon_canvas = com.lanvorio.mmcameracts.R.drawable.icon_canvas;
    public static final int icon_coal = com.lanvorio.mmcameracts.R.drawable.icon_coal;
    public static final int icon_colorpencil = com.lanvorio.mmcameracts.R.drawable.icon_colorpencil;
    public static final int icon_flow = com.lanvorio.mmcameracts.R.drawable.icon_flow;
    public static final int icon_frappa = com.lanvorio.mmcameracts.R.drawable.icon_frappa;
    public static final int icon_gradient = com.lanvorio.mmcameracts.R.drawable.icon_gradient;
    public static final int icon_group = com.lanvorio.mmcameracts.R.drawable.icon_group;
    public static final int icon_hatch = com.lanvorio.mmcameracts.R.drawable.icon_hatch;
    public static final int icon_oil = com.lanvorio.mmcameracts.R.drawable.icon_oil;
    public static final int icon_pencil = com.lanvorio.mmcameracts.R.drawable.icon_pencil;
    public static final int icon_pixy = com.lanvorio.mmcameracts.R.drawable.icon_pixy;
    public static final int icon_rich = com.lanvorio.mmcameracts.R.drawable.icon_rich;
    public static final int icon_ringo = com.lanvorio.mmcameracts.R.drawable.icon_ringo;
    public static final int icon_sketch = com.lanvorio.mmcameracts.R.drawable.icon_sketch;
    public static final int icon_stamp = com.lanvorio.mmcameracts.R.drawable.icon_stamp;
    public static final int icon_try = com.lanvorio.mmcameracts.R.drawable.icon_try;
    public static final int icon_vip = com.lanvorio.mmcameracts.R.drawable.icon_vip;
    public static final int icon_watercolor = com.lanvorio.mmcameracts.R.drawable.icon_watercolor;
    /**
     * res_original_bg and res_original_bg_edit_filter are two separate drawable resources with
     * their own ids, not two states of one drawable.
     */
    public static final int res_original_bg = com.lanvorio.mmcameracts.R.drawable.res_original_bg;
    public static final int res_original_bg_edit_filter = com.lanvorio.mmcameracts.R.drawable.res_original_bg_edit_filter;
}
