package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.share.CameraActivity3;

/**
 * CameraX camera: the CameraX camera starts CameraX (its spinners start the preview at once), asks for the
 * camera and microphone, and closes when they are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraXActivityTest {

    @After
    public void finishCameraX() throws Exception {
        // CameraX's start must end inside this test, or a later test gets its failure.
        CameraXState.finish();
    }

    @Test
    public void refusedPermissionsCloseTheCamera() {
        CameraActivity3 activity = Robolectric.buildActivity(CameraActivity3.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));

        activity.onRequestPermissionsResult(10, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
