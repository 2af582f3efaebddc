package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.view.CameraXView;
import com.lanvorio.mmcameracts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import app.camera.modes.menu.SearchHistory;
import app.capture.JpegCamera;
import app.core.common.feature.privacy.PrivacyHelper;
import app.privacy.agreement.SdkInitializer;
import app.share.CameraActivity2;
import app.share.MainActivity2;
import camera.ui.home.MyWorksAdapter;

/** The plain home's "My works": a photo taken on the camera page shows there first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class MyWorksTest {

    @Test
    public void photoTakenShowsInMyWorks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(context);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Host: the device's back camera, which gives a picture; "My works" of a fresh install is empty.
        JpegCamera.addLegacyBackCamera(context);
        SearchHistory.INSTANCE.getHistory().clear();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        // The camera page, as the system's photo request opens it; its shutter saves the shot.
        Intent request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setClassName(context, CameraActivity2.class.getName());
        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class, request).setup().get();
        CameraXView cameraView = camera.findViewById(com.filter.camera.lite.R.id.cameraXView);
        cameraView.frameRenderer.onSurfaceCreated(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(com.filter.camera.lite.R.id.v_shutter_none).performClick();
        // Host: the camera reports no focus; the capture goes ahead once 1.3 s have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        for (int i = 0; i < 100 && camera.findViewById(com.filter.camera.lite.R.id.ivDownload) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitializer.startDefault(SdkInitializer.INSTANCE, from, null, 2, null);
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class, shadowOf(from).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.ll_work).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.has_work_layout).getVisibility());
        RecyclerView works = home.findViewById(R.id.ll_rv);
        String first = ((MyWorksAdapter) works.getAdapter()).filePaths.get(0);
        assertTrue(first, first.endsWith(".jpg") && new File(first).length() > 0);
    }
}
