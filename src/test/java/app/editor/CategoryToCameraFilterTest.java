package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.cartoon.filter.Filter;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraActivity2;
import app.share.FilterCategoryActivity;
import host.content.ContentServer;

/**
 * Filters from the route filter_category_list: a category opens the camera on its first filter,
 * whose archive is fetched; its lut and its strength (the config's percent) reach the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryToCameraFilterTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Process statics: the tap guard's last tap (another test's clock) is forgotten.
        java.lang.reflect.Field lastTap = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        PrivacyHelper.setAgreed(context);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        File served = Files.createTempDirectory("filters").toFile();
        server = new ContentServer(served);
        File groups = new File(served, "filter/v1/groups");
        groups.mkdirs();
        Files.write(new File(groups, "index.json").toPath(), ("{\"groups\":["
                + "{\"id\":3,\"name\":\"Portrait\",\"filters\":[{\"id\":31,\"name\":\"Soft\",\"type\":1,\"zipUrl\":\"" + server.url() + "files/31.zip\"}]},"
                + "{\"id\":5,\"name\":\"Film\",\"filters\":[{\"id\":51,\"name\":\"Kodak\",\"type\":1,\"zipUrl\":\"" + server.url() + "files/51.zip\"},"
                + "{\"id\":52,\"name\":\"Fuji\",\"type\":1,\"zipUrl\":\"" + server.url() + "files/52.zip\"}]}]}").getBytes(StandardCharsets.UTF_8));
        File files = new File(served, "files");
        files.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "51.zip")))) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write("{\"protocol\":1,\"type\":1,\"percent\":60}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("lut.png"));
            zip.write(new byte[]{1, 2, 3});
        }
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("filter.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
        app.cartoon.filter.FilterManager.INSTANCE.catalogue.clear();
    }

    @Test
    public void categoryOpensCameraOnItsFirstFilterWithItsStrength() throws Exception {
        FilterCategoryActivity categories = Robolectric.buildActivity(FilterCategoryActivity.class).setup().get();
        RecyclerView list = categories.findViewById(R.id.filter_category_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.a13).performClick();

        Intent camera = shadowOf(categories).getNextStartedActivity();
        assertEquals(CameraActivity2.class.getName(), camera.getComponent().getClassName());
        assertEquals(2, camera.getIntExtra("extra_type", -1));
        assertEquals(5, camera.getIntExtra("extra_id", -1));

        CameraActivity2 activity = Robolectric.buildActivity(CameraActivity2.class, camera).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.bramerel.edit.free.view.CameraXView view = activity.findViewById(R.id.cameraXView);
        assertNotNull(view);
        for (int i = 0; i < 100 && (view.currentFilter == null || view.currentFilter.id != 51); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Filter filter = view.currentFilter;
        assertEquals(51, filter.id);
        assertTrue(filter.onLineFilterPath.endsWith("lut.png"));
        assertEquals(0.6f, filter.percent, 0.001f);
    }

    /** A filter whose archive can't be fetched is marked failed (3); the camera keeps no filter. */
    @Test
    public void filterWhoseArchiveFailsIsMarkedFailed() throws Exception {
        app.cartoon.filter.FilterManager.INSTANCE.loadCatalogue();
        Intent camera = new Intent(RuntimeEnvironment.getApplication(), CameraActivity2.class);
        camera.putExtra("extra_type", 1);
        camera.putExtra("extra_id", 52);
        CameraActivity2 activity = Robolectric.buildActivity(CameraActivity2.class, camera).setup().get();
        Filter fuji = app.cartoon.filter.FilterManager.INSTANCE.getFilter(52);
        for (int i = 0; i < 100 && fuji.downloadState != 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, fuji.downloadState);
        assertEquals(null, fuji.onLineFilterPath);
        com.bramerel.edit.free.view.CameraXView view = activity.findViewById(R.id.cameraXView);
        assertEquals(app.cartoon.filter.FilterManager.noFilter(), view.currentFilter);
    }

    /** The camera's shutter draws its ring (one ring: a full white circle at its edge). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shutterShowsItsRing() {
        CameraActivity2 activity = Robolectric.buildActivity(CameraActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity2.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        View ring = activity.findViewById(R.id.fl_shutter);
        Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shown));
        int[] at = new int[2];
        ring.getLocationInWindow(at);
        assertEquals(Color.WHITE, shown.getPixel(at[0] + ring.getWidth() / 2, at[1] + 2));
    }
}
