package app.camerax;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringDecoder {
    public static final int nc_camerax_brush = com.lanvorio.mmcameracts.R.drawable.nc_camerax_brush;
    public static final int nc_camerax_eraser = com.lanvorio.mmcameracts.R.drawable.nc_camerax_eraser;
}
