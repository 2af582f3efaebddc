/*
 * Copies four string resource ids from the app's R into static constants. The private constructor
 * leaves only these fields for use.
 */
package app.privacy.agreement;

import com.lanvorio.mmcameracts.R;

/** Resource ids of this package's screens. */
public final class GoodsListPresenter {

    private GoodsListPresenter() {
    }

    public static final int app_name = R.string.app_name;
    public static final int nc_camera_agree_and_next = R.string.nc_camera_agree_and_next;
    public static final int nc_camera_disagree_then_exit = R.string.nc_camera_disagree_then_exit;
    public static final int nc_camera_first_disagree = R.string.nc_camera_first_disagree;
}
