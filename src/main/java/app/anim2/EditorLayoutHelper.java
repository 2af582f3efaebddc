package app.anim2;

import com.lanvorio.mmcameracts.R;

import app.common.util.AppInfoFacade;

/**
 * Sizes of the camera layout that the preview and its grid leave free.
 */
public final class EditorLayoutHelper {
    private EditorLayoutHelper() {
    }

    /** The height in pixels of the bottom bar below the camera preview. */
    public static int getBottomBarHeight() {
        return AppInfoFacade.getApplication().getResources().getDimensionPixelSize(R.dimen.camera_bottom_bar_height);
    }
}
