package app.camera;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Drawables {
    public static final int nc_camera_banner1 = com.lanvorio.mmcameracts.R.drawable.nc_camera_banner1;
    public static final int nc_camera_banner2 = com.lanvorio.mmcameracts.R.drawable.nc_camera_banner2;
    public static final int nc_camera_banner3 = com.lanvorio.mmcameracts.R.drawable.nc_camera_banner3;
    public static final int nc_camera_banner4 = com.lanvorio.mmcameracts.R.drawable.nc_camera_banner4;
}
