package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.camera.view.camera.CameraView;
import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import app.album.model.Picture;
import app.album.ui.SelectedMediaAdapter;
import app.camera.CameraPrefs;
import app.camera.hardware.Camera1Controller;
import app.capture.JpegCamera;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.CameraActivity;
import app.share.DeepLinkActivity;
import app.share.MediaSelectActivity;
import app.ui.page.camera.storage.StorageUtils;

/** The picker's camera: in the collage picker, the camera button opens the camera, and its shot comes back picked. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = JpegCamera.class)
public class PickerCameraCellTest {

    /** The host's MediaStore as a device keeps it: a new row gets its folder (bucket) and the time it was added. */
    public static class DeviceMediaStore extends FakeMediaStore {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(values.getAsString("_data"));
            if (!values.containsKey("bucket_display_name")) {
                values.put("bucket_display_name", file.getParentFile().getName());
                values.put("bucket_id", file.getParent().toLowerCase().hashCode());
                values.put("date_added", System.currentTimeMillis() / 1000);
                values.put("date_modified", System.currentTimeMillis() / 1000);
            }
            return super.insert(uri, values);
        }
    }

    @After
    public void tearDown() {
        AppConfigValues.layers.clear();
    }

    @Test
    public void theShotOfThePickersCameraComesBackPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        // The user's photos: one in the gallery already.
        PickerTaps.insertPhotos(app);
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        File old = new File(app.getCacheDir(), "old.jpg");
        old.createNewFile();
        ContentValues photo = new ContentValues();
        photo.put("_data", old.getPath());
        photo.put("mime_type", "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        // Host: the device's back camera with OpenGL ES 2; the picture quality as the settings store it.
        CameraPrefs.getInstance().setCameraPictureQuality(0);
        JpegCamera.addLegacyBackCamera(app);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/collage", from, "sys_notify");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ActivityController<MediaSelectActivity> pickerPage = Robolectric.buildActivity(MediaSelectActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
        MediaSelectActivity picker = pickerPage.get();
        PickerTaps.grid(picker);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        PickerTaps.page(picker).getView().findViewById(R.id.iv_right).performClick();
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());
        pickerPage.pause().stop();

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CameraView cameraView = camera.findViewById(R.id.gy);
        // Host: the GL surface is created, the lens reports its values, the first preview frame comes.
        cameraView.glRenderer.onSurfaceCreated(null, null);
        cameraView.startUpThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        cameraView.cameraParameters.set("focal-length", "4.0");
        cameraView.cameraParameters.set("focus-distances", "0.95,1.9,Infinity");
        cameraView.cameraParameters.set("exposure-compensation-step", "0.5");
        shadowOf(((Camera1Controller) cameraView.camera.device).camera).invokePreviewCallback(new byte[16]);
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(R.id.gg).findViewById(R.id.gq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());

        // Host: Android hands the camera's own answer back to the picker as it comes to the front again.
        pickerPage.restart();
        shadowOf(picker).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        pickerPage.resume();
        RecyclerView selected = PickerTaps.page(picker).getView().findViewById(R.id.rv_selected_list);
        for (int i = 0; i < 200 && selected.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Picture shot = ((SelectedMediaAdapter) selected.getAdapter()).getSelectedList().get(0);
        assertEquals(1, selected.getAdapter().getItemCount());
        assertEquals(StorageUtils.getDcimCameraDir().getCanonicalPath(), new File(shot.path).getParent());
        assertTrue(new File(shot.path).length() > 0);
    }
}
