/*
 * Mirrors two color resource ids of the app's R as constants; the class has no public constructor.
 */
package app.privacy.agreement;

import com.lanvorio.mmcameracts.R;

/** Resource ids of this package's screens. */
public final class ResColor {

    private ResColor() {
    }

    public static final int nc_base_color_464646 = R.color.nc_base_color_464646;
    public static final int nc_camera_argument_link_color = R.color.nc_camera_argument_link_color;
}
