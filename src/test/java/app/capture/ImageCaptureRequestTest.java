package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import com.bramerel.edit.free.view.CameraXView;
import com.filter.camera.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;


import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.core.content.FileProvider;
import android.graphics.Bitmap;
import android.net.Uri;
import org.junit.Before;
import app.model2.Article;

import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraActivity2;
import app.album.FakeMediaStore;

/**
 * The system's IMAGE_CAPTURE request: it reaches camera v2, whose shutter picture is saved
 * and, from the preview's save button, handed back to the caller as the result; a shot
 * discarded from the preview leaves neither its file nor its gallery row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class ImageCaptureRequestTest {

    @Before
    public void clearFileProviderRoots() throws Exception {
        // FileProvider keeps its roots per authority, resolved in an earlier test's data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The system's photo request on camera v2, up to the preview of the shutter's picture. */
    private static CameraActivity2 shoot(Context context) throws Exception {
        PrivacyHelper.setAgreed(context);
        Intent request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(request, 0);
        assertEquals(1, handlers.size());
        assertEquals(CameraActivity2.class.getName(), handlers.get(0).activityInfo.name);

        // Host: the device's back camera, listed by the camera service and opened through Camera.
        JpegCamera.addLegacyBackCamera(context);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        request.setClassName(context, handlers.get(0).activityInfo.name);
        CameraActivity2 activity = Robolectric.buildActivity(CameraActivity2.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.fromType);
        CameraXView cameraView = activity.findViewById(R.id.cameraXView);
        assertNotNull(cameraView);
        // Host: the GL surface is created, which hands the preview texture to the camera view.
        cameraView.frameRenderer.onSurfaceCreated(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cameraView.cameraController);

        // The preview is ready once the camera opened; the shutter's capture opens the picture's preview.
        assertTrue(cameraView.previewReady);
        activity.findViewById(R.id.v_shutter_none).performClick();
        // Host: the camera reports no focus; the capture goes ahead once 1.3 s have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        for (int i = 0; i < 100 && activity.findViewById(R.id.ivDownload) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void imageCaptureRequestReturnsThePicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraActivity2 activity = shoot(context);
        activity.findViewById(R.id.ivDownload).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri returned = shadowOf(activity).getResultIntent().getData();
        assertNotNull(returned);
        try (InputStream in = context.getContentResolver().openInputStream(returned)) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void aDiscardedShotLeavesNeitherFileNorGalleryRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        CameraActivity2 activity = shoot(context);
        String shot;
        try (Cursor rows = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_data"}, null, null, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            shot = rows.getString(0);
        }
        assertTrue(new File(shot).exists());

        // The user looks at the shot a moment, then goes back to the camera.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.ivBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.cameraShowing);
        assertFalse(new File(shot).exists());
        try (Cursor rows = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }
}
