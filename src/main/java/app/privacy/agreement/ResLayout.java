/*
 * Mirrors layout resource ids of the app's R as static constants; the private constructor leaves
 * only the fields for use.
 */
package app.privacy.agreement;

import com.lanvorio.mmcameracts.R;

/** Resource ids of this package's screens. */
public final class ResLayout {

    private ResLayout() {
    }

    /**
     * Names match the R layout field names one to one, so a search for a layout name finds both.
     */
    public static final int nc_camera_activity_main = R.layout.nc_camera_activity_main;
    public static final int nc_camera_dialog_privacy_agreement = R.layout.nc_camera_dialog_privacy_agreement;
    public static final int nc_camera_fragment_app_mine = R.layout.nc_camera_fragment_app_mine;
    public static final int nc_camera_fragment_main_app = R.layout.nc_camera_fragment_main_app;
    public static final int nc_camera_fragment_works_app = R.layout.nc_camera_fragment_works_app;
    public static final int nc_camera_layout_banner_item = R.layout.nc_camera_layout_banner_item;
    public static final int nc_camera_view_holder_my_works = R.layout.nc_camera_view_holder_my_works;
}
