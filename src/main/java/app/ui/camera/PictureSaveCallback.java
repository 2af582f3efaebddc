package app.ui.camera;

import app.lazyload.fragment.DialogHostActivity;
import app.share.CameraActivity;

/**
 * Hands a saved camera picture on: the camera screen opens it in the editor.
 */
public class PictureSaveCallback {
    public final DialogHostActivity activity;

    public PictureSaveCallback(DialogHostActivity activity) {
        this.activity = activity;
    }

    public void onPictureSaved(String path, int filterId) {
        if (activity instanceof CameraActivity && !activity.isFinishing()) {
            ((CameraActivity) activity).openAlbum(path, "camera", "camera", filterId);
        }
    }
}
