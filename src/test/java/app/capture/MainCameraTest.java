package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.share.CameraActivity;
import app.share.EditV2Activity;

/** Main camera: the shutter opens the main camera with its options; a picture from it goes to the editor. */
@RunWith(RobolectricTestRunner.class)
public class MainCameraTest {

    @Test
    public void shutterOpensCameraAndPictureGoesToEditor() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CameraActivity.start(home, "home", true, false);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra("form_source"));
        assertTrue(started.getBooleanExtra("extra_arg1", false));

        // Host: the device offers OpenGL ES 2, which the camera page's preview asks for.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        camera.openAlbum("/sdcard/DCIM/shot.jpg", "come_from_album", "", 0);
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(EditV2Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/shot.jpg", edit.getStringExtra(EditV2Activity.EXTRA_IMAGE_PATH));
        assertEquals("come_from_album", edit.getStringExtra(EditV2Activity.EXTRA_FROM));
    }
}
