package app.base;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringIds {
    public static final int nc_base_loading = com.lanvorio.mmcameracts.R.string.nc_base_loading;
}
