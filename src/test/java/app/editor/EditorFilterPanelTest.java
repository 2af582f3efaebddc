package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.filter.ui.FilterPanel;
import app.section.SectionRegistry;
import app.share.EditV2Activity;
import host.content.ContentServer;

/**
 * Filters in the editor opened on a photo: the filter tool's panel lists the original and the served
 * filters by group; a pick hands the editor the filter with its strength, each filter keeps the
 * strength last set on it, and the original removes the filter.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorFilterPanelTest {

    private ContentServer server;
    private ActivityController<EditV2Activity> editor;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Process statics: the tap guard's last tap (another test's clock) is forgotten.
        java.lang.reflect.Field lastTap = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        File served = Files.createTempDirectory("filters").toFile();
        server = new ContentServer(served);
        File groups = new File(served, "filter/v1/groups");
        groups.mkdirs();
        Files.write(new File(groups, "index.json").toPath(), ("{\"groups\":["
                + "{\"id\":5,\"name\":\"Film\",\"filters\":[{\"id\":51,\"name\":\"Kodak\",\"type\":1},{\"id\":52,\"name\":\"Fuji\",\"type\":1}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("filter.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        if (editor != null) {
            editor.destroy();
        }
        SectionRegistry.providers.clear();
        server.stop();
        FilterManager.INSTANCE.catalogue.clear();
    }

    private static void resetClickGuard() throws Exception {
        java.lang.reflect.Field lastTap = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    @Test
    public void pickReportsStrengthAndEachFilterKeepsItsOwn() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        Bitmap grey = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "filtered.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = Robolectric.buildActivity(EditV2Activity.class, EditV2Activity.buildIntent(
                RuntimeEnvironment.getApplication(), photo.getAbsolutePath(), "home", "home", 0)).setup();
        EditV2Activity activity = editor.get();
        RecyclerView strip = activity.toolStrip.recyclerView;
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 200);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        FilterPanel panel = (FilterPanel) activity.openPage;
        RecyclerView list = panel.filterView.recyclerView;
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, panel.filterView.groupContainer.getChildCount());
        assertEquals("Film", ((TextView) panel.filterView.groupContainer.getChildAt(1)).getText().toString());

        // Both filters were fetched before (the camera's filter shutter keeps them in the catalogue).
        Filter kodak = FilterManager.INSTANCE.getFilter(51);
        Filter fuji = FilterManager.INSTANCE.getFilter(52);
        File lut = File.createTempFile("lut", ".png");
        kodak.onLineFilterPath = lut.getPath();
        kodak.percent = 0.8f;
        fuji.onLineFilterPath = lut.getPath();

        list.measure(1080, 400);
        list.layout(0, 0, 1080, 400);
        resetClickGuard();
        list.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, panel.controlsView.getVisibility());
        assertEquals("Kodak", panel.titleText.getText().toString());
        assertSame(kodak, activity.filter);
        assertEquals(80, activity.filterStrength);
        panel.maskListener.onScaleChanged(45);
        assertEquals(45, activity.filterStrength);
        resetClickGuard();
        list.getChildAt(2).performClick();
        assertSame(fuji, activity.filter);
        assertEquals(75, activity.filterStrength);
        resetClickGuard();
        list.getChildAt(1).performClick();
        assertEquals(45, activity.filterStrength);

        // The original removes the filter at once: nothing is downloaded for it.
        resetClickGuard();
        list.getChildAt(0).performClick();
        assertNull(activity.filter);
        assertEquals(View.GONE, panel.controlsView.getVisibility());
        assertNull(panel.currentFilter);
        assertEquals(false, FilterManager.noFilter().enabled);
    }
}
