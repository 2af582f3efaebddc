package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.abc.camera.view.camera.CameraView;
import com.lanvorio.mmcameracts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.camera.CameraPrefs;
import app.camera.hardware.Camera1Controller;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraActivity;
import app.share.EditV2Activity;

/** Main camera: the main camera opens its camera, and the shutter's picture is saved and handed to the editor with its filter. */
@RunWith(RobolectricTestRunner.class)
public class ShutterToEditorTest {

    @Test
    public void shutterPictureGoesToEditor() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        // The picture quality as the settings store it (0: the largest size); nothing sets a default.
        CameraPrefs.getInstance().setCameraPictureQuality(0);
        JpegCamera.addLegacyBackCamera(RuntimeEnvironment.getApplication());
        // Host: the device offers OpenGL ES 2.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        start.putExtra("form_source", "home");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CameraView cameraView = activity.findViewById(R.id.gy);
        assertNotNull(cameraView);

        // Host: the GL surface is created, which hands the preview texture to the camera view.
        cameraView.glRenderer.onSurfaceCreated(null, null);
        cameraView.startUpThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cameraView.camera);
        // Host: the lens values a device reports, which Robolectric's camera leaves out.
        cameraView.cameraParameters.set("focal-length", "4.0");
        cameraView.cameraParameters.set("focus-distances", "0.95,1.9,Infinity");
        cameraView.cameraParameters.set("exposure-compensation-step", "0.5");
        // Host: the device delivers its first preview frame.
        shadowOf(((Camera1Controller) cameraView.camera.device).camera).invokePreviewCallback(new byte[16]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, cameraView.getCameraState());

        activity.findViewById(R.id.gg).findViewById(R.id.gq).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertNotNull(edit);
        assertEquals(EditV2Activity.class.getName(), edit.getComponent().getClassName());
        String path = edit.getStringExtra(EditV2Activity.EXTRA_IMAGE_PATH);
        assertTrue(new File(path).length() > 0);
        // the camera's filter goes with the picture as a filter, not as an editor section
        assertTrue(edit.hasExtra(EditV2Activity.EXTRA_FILTER_ID));
        assertEquals(0, edit.getIntExtra(EditV2Activity.EXTRA_TARGET_ID, 0));
    }
}
