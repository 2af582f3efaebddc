package app.capture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.abc.camera.view.camera.CameraView;
import com.lanvorio.mmcameracts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.CameraPrefs;
import app.camera.hardware.Camera1Controller;
import app.camera.core.base.ui.view.FocusLayer;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraActivity;

/** The main camera's tap to focus: a tap on the running preview shows the focus ring there and sets the camera's focus area. */
@RunWith(RobolectricTestRunner.class)
public class TapToFocusTest {
    @Test
    public void tapOnThePreviewFocusesThere() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        CameraPrefs.getInstance().setCameraPictureQuality(0);
        JpegCamera.addLegacyBackCamera(RuntimeEnvironment.getApplication());
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        start.putExtra("form_source", "home");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        // Host: the GL surface comes up, the lens values a device reports, the first preview frame.
        shadowOf(Looper.getMainLooper()).idle();
        CameraView cameraView = activity.findViewById(R.id.gy);
        cameraView.glRenderer.onSurfaceCreated(null, null);
        cameraView.startUpThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        cameraView.cameraParameters.set("focal-length", "4.0");
        cameraView.cameraParameters.set("focus-distances", "0.95,1.9,Infinity");
        cameraView.cameraParameters.set("exposure-compensation-step", "0.5");
        shadowOf(((Camera1Controller) cameraView.camera.device).camera).invokePreviewCallback(new byte[16]);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 80, 0));
        cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 60, 80, 0));
        shadowOf(Looper.getMainLooper()).idle();
        FocusLayer layer = cameraView.findViewById(R.id.sp);
        assertEquals(FocusLayer.STATE_FOCUSING, layer.state);
        assertEquals(60, layer.x);
        assertEquals(80, layer.y);
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, cameraView.cameraParameters.getFocusMode());
        assertEquals(1, cameraView.cameraParameters.getFocusAreas().size());
    }
}
