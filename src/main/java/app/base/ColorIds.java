package app.base;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ColorIds {
    public static final int nc_base_color_black = com.lanvorio.mmcameracts.R.color.nc_base_color_black;
}
