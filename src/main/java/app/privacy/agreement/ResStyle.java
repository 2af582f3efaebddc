/*
 * Mirrors two style resource ids from the app's R as static constants; the private constructor
 * blocks instances.
 */
package app.privacy.agreement;

import com.lanvorio.mmcameracts.R;

/** Resource ids of this package's screens. */
public final class ResStyle {

    private ResStyle() {
    }

    public static final int nc_camera_Theme_privacy_agreement_dialog = R.style.nc_camera_Theme_privacy_agreement_dialog;
    public static final int nc_camera_privacy_agreement_dialog_animation = R.style.nc_camera_privacy_agreement_dialog_animation;
}
