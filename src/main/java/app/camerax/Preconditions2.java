package app.camerax;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Preconditions2 {
    public static final int nc_camerax_cancel = com.lanvorio.mmcameracts.R.string.nc_camerax_cancel;
    public static final int nc_camerax_color_picker_dialog_title = com.lanvorio.mmcameracts.R.string.nc_camerax_color_picker_dialog_title;
    public static final int nc_camerax_select = com.lanvorio.mmcameracts.R.string.nc_camerax_select;
}
