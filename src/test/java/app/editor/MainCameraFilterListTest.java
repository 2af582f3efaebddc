package app.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.os.Looper;

import com.abc.camera.view.bottom.CameraBottomLayout;
import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.camera.CameraPrefs;
import app.capture.JpegCamera;
import app.cartoon.filter.FilterManager;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraActivity;
import host.content.ContentServer;

/** Filters on the main camera (route takephoto): its filter strip lists the plain entry and the served filters. */
@RunWith(RobolectricTestRunner.class)
public class MainCameraFilterListTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(context);
        CameraPrefs.getInstance().setCameraPictureQuality(0);
        JpegCamera.addLegacyBackCamera(context);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        File served = Files.createTempDirectory("filters").toFile();
        server = new ContentServer(served);
        File groups = new File(served, "filter/v1/groups");
        groups.mkdirs();
        Files.write(new File(groups, "index.json").toPath(), ("{\"groups\":["
                + "{\"id\":5,\"name\":\"Film\",\"filters\":[{\"id\":51,\"name\":\"Kodak\",\"type\":1,\"zipUrl\":\"" + server.url() + "files/51.zip\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("filter.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
        FilterManager.INSTANCE.catalogue.clear();
    }

    @Test
    public void filterStripListsServedFilters() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        start.putExtra("form_source", "home");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        CameraBottomLayout bottom = activity.findViewById(R.id.gg);
        for (int i = 0; i < 100 && (bottom.filterItems == null || bottom.filterItems.size() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, bottom.filterItems.size());
        assertEquals(FilterManager.noFilter(), bottom.filterItems.get(0).info);
        assertEquals("Kodak", bottom.filterItems.get(1).info.name);
        assertEquals(5, bottom.filterItems.get(1).info.categoryId);
    }
}
