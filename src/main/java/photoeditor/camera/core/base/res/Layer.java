/*
 * Gives the filter labels' string resource ids a second home. There are sixteen filter_label_
 * fields plus origin, and each equals the R.string field of the same name. Code can refer to them
 * through Layer instead of R.
 */
package photoeditor.camera.core.base.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Layer {
    /**
     * The values are resource ids, not text. A caller passes one to getString or setText to get
     * the label in the current locale.
     */
    public static final int filter_label_canvas = com.lanvorio.mmcameracts.R.string.filter_label_canvas;
    public static final int filter_label_coal = com.lanvorio.mmcameracts.R.string.filter_label_coal;
    public static final int filter_label_color_pencil = com.lanvorio.mmcameracts.R.string.filter_label_color_pencil;
    public static final int filter_label_flow = com.lanvorio.mmcameracts.R.string.filter_label_flow;
    public static final int filter_label_frappa = com.lanvorio.mmcameracts.R.string.filter_label_frappa;
    public static final int filter_label_gradient = com.lanvorio.mmcameracts.R.string.filter_label_gradient;
    public static final int filter_label_group = com.lanvorio.mmcameracts.R.string.filter_label_group;
    public static final int filter_label_hatch = com.lanvorio.mmcameracts.R.string.filter_label_hatch;
    public static final int filter_label_oil = com.lanvorio.mmcameracts.R.string.filter_label_oil;
    public static final int filter_label_pencil = com.lanvorio.mmcameracts.R.string.filter_label_pencil;
    public static final int filter_label_pixy = com.lanvorio.mmcameracts.R.string.filter_label_pixy;
    public static final int filter_label_rich = com.lanvorio.mmcameracts.R.string.filter_label_rich;
    public static final int filter_label_ringo = com.lanvorio.mmcameracts.R.string.filter_label_ringo;
    public static final int filter_label_sketch = com.lanvorio.mmcameracts.R.string.filter_label_sketch;
    public static final int filter_label_stamp = com.lanvorio.mmcameracts.R.string.filter_label_stamp;
    public static final int filter_label_watercolor = com.lanvorio.mmcameracts.R.string.filter_label_watercolor;
    /**
     * A resource removed or renamed in R stops this class from compiling, so such changes must be
     * made here too.
     */
    public static final int origin = com.lanvorio.mmcameracts.R.string.origin;
}
