/*
 * Builds a FilterPanel inside a bare Activity and records each callback of its PanelItemBase
 * listener in told, in order. setUp serves a one-group index (Film, with Kodak 51 and Fuji 52, and
 * no archives) and points the filter host at it. tearDown stops the server and clears the shared
 * catalogue. The test waits for the list and marks both filters as fetched by hand. It then picks
 * filters through a click and through filterListener, and checks the reported strengths as whole
 * percents.
 */
package app.filterjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.ArrayList;
import java.util.List;

import app.camera.feature.editor.filter.panel.PanelItemBase;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.cloud.broadcast.CloudManager;
import app.filter.ui.FilterPanel;
import host.content.ContentServer;

/**
 * Job 15 in the editor: the filter panel lists the original and the served filters by group; a
 * pick reports the filter with its strength, and each filter keeps the strength last set on it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorFilterPanelTest {

    private ContentServer server;
    /**
     * Each callback appends one string, so the final toString shows the order and the values of
     * every report.
     */
    private final List<String> told = new ArrayList<>();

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
        // No zipUrl is given, because the test sets each filter's local path itself instead of
        // fetching.
        Files.write(new File(groups, "index.json").toPath(), ("{\"groups\":["
                + "{\"id\":5,\"name\":\"Film\",\"filters\":[{\"id\":51,\"name\":\"Kodak\",\"type\":1},{\"id\":52,\"name\":\"Fuji\",\"type\":1}]}]}")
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
    public void pickReportsStrengthAndEachFilterKeepsItsOwn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterPanel panel = new FilterPanel();
        panel.setData(new PanelItemBase() {
            public void onShow() {
                told.add("show");
            }

            public void onFilterSelected(Filter filter, int progress) {
                told.add("selected " + filter.name + " " + progress);
            }

            public void onFilterProgress(Filter filter, int progress) {
                told.add("progress " + (filter == null ? null : filter.name) + " " + progress);
            }

            public void onReset() {
            }

            public void onFinish() {
            }
        });
        activity.setContentView(panel.onCreateView(LayoutInflater.from(activity)));
        RecyclerView list = panel.filterView.recyclerView;
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // There are three rows: the Original entry at position 0, as onItem(0, noFilter) below
        // uses it, then Kodak and Fuji.
        assertEquals(3, list.getAdapter().getItemCount());
        // There are two group labels, and the second one reads the served group's name.
        assertEquals(2, panel.filterView.groupContainer.getChildCount());
        assertEquals("Film", ((TextView) panel.filterView.groupContainer.getChildAt(1)).getText().toString());

        // Both filters were fetched before (the camera's filter shutter keeps them in the catalogue).
        Filter kodak = FilterManager.INSTANCE.getFilter(51);
        Filter fuji = FilterManager.INSTANCE.getFilter(52);
        // A real temp file gives both filters an existing path. Only Kodak gets a strength (0.8),
        // so Fuji keeps whatever default it has.
        File lut = File.createTempFile("lut", ".png");
        kodak.onLineFilterPath = lut.getPath();
        kodak.percent = 0.8f;
        fuji.onLineFilterPath = lut.getPath();

        list.measure(1080, 400);
        list.layout(0, 0, 1080, 400);
        // After layout, child 1 is Kodak. The click shows the controls and reports Kodak at 80,
        // which is 0.8 times 100.
        list.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, panel.controlsView.getVisibility());
        assertEquals("Kodak", panel.titleText.getText().toString());
        // Moving the slider to 45 reports progress for the current filter, Kodak, and keeps 45 on
        // it. Picking Kodak again afterwards reports 45, not 80. Fuji, never set, reports 75.
        panel.maskListener.onScaleChanged(45);
        panel.filterListener.onItem(2, fuji);
        panel.filterListener.onItem(1, kodak);
        // Picking the no-filter entry reports Original at 100, hides the controls and leaves no
        // current filter.
        panel.filterListener.onItem(0, FilterManager.noFilter());

        assertEquals("[show, selected Kodak 80, progress Kodak 45, selected Fuji 75, selected Kodak 45, selected Original 100]",
                told.toString());
        assertEquals(View.GONE, panel.controlsView.getVisibility());
        assertNull(panel.currentFilter);
    }
}
