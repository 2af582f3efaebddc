package app.image;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.share.EditV2Activity;

/**
 * Opens an editor tool (10006, 10008, 10009, 10013) from the support pages: asks for the storage
 * permission the tool reads the photo with, then starts the editor on the tool's id.
 */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    /** The page that asked last; the editor gets it as its "from". */
    private String fromSource = "";

    private PermissionHelper() {
    }

    /** Keeps the source and asks for storage now, so the next launch finds it granted. */
    public void prepare(Activity activity, String from) {
        fromSource = from;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Without the permission it asks for it under the tool's id as request code and opens nothing;
     * with it, the editor starts on the tool. No photo is picked here (the album picker is not in
     * the build), so the editor gets no image path and closes itself.
     */
    public void launch(Activity activity, String from, int toolId) {
        fromSource = from;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, toolId);
            return;
        }
        EditV2Activity.launch(activity, null, fromSource, "", toolId);
    }
}
