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

import com.abc.camera.view.camera.CameraView;
import com.lanvorio.mmcameracts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.camera.CameraHelper;
import app.camera.CameraPrefs;
import app.camera.hardware.Camera1Controller;
import app.camera.ScreenUtils;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraActivity;
import app.share.EditV2Activity;

/**
 * Main camera for a fresh user: nothing has chosen a picture quality yet, so the camera page picks it from
 * the device (standard on a plain device, high on a dense one with memory), and the shutter's
 * picture reaches the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class FreshUserShutterTest {

    @Before
    public void resetStatics() throws Exception {
        // Process statics that outlive a test's Application.
        // CameraX keeps one provider per process, whose start an earlier test's looper may have dropped
        CameraXState.reset();
        CameraPrefs.INSTANCE.preferences = null;
        CameraHelper.defaultPictureSize = null;
        CameraHelper.pictureSizes = null;
        CameraHelper.cameraId = -1;
    }

    @Test
    public void freshUserShutterPictureGoesToEditor() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        JpegCamera.addLegacyBackCamera(RuntimeEnvironment.getApplication());
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        assertEquals(-1, CameraPrefs.getInstance().getCameraPictureQuality());

        Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        start.putExtra("form_source", "home");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A plain (mdpi) device gets the standard quality.
        assertEquals(1, CameraPrefs.getInstance().getCameraPictureQuality());

        CameraView cameraView = activity.findViewById(R.id.gy);
        cameraView.glRenderer.onSurfaceCreated(null, null);
        cameraView.startUpThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        cameraView.cameraParameters.set("focal-length", "4.0");
        cameraView.cameraParameters.set("focus-distances", "0.95,1.9,Infinity");
        cameraView.cameraParameters.set("exposure-compensation-step", "0.5");
        shadowOf(((Camera1Controller) cameraView.camera.device).camera).invokePreviewCallback(new byte[16]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cameraView.pictureSize);

        activity.findViewById(R.id.gg).findViewById(R.id.gq).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertNotNull(edit);
        assertEquals(EditV2Activity.class.getName(), edit.getComponent().getClassName());
        assertTrue(new File(edit.getStringExtra(EditV2Activity.EXTRA_IMAGE_PATH)).length() > 0);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void denseDeviceWithMemoryGetsHighQualityOnlyWhenUnset() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        ScreenUtils.updateDeviceLevel(context);
        assertEquals(0, CameraPrefs.getInstance().getCameraPictureQuality());

        // A quality already chosen stays.
        CameraPrefs.getInstance().setCameraPictureQuality(2);
        ScreenUtils.updateDeviceLevel(context);
        assertEquals(2, CameraPrefs.getInstance().getCameraPictureQuality());
    }
}
