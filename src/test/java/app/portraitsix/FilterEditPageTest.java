/*
 * Serves a filter index from a temporary directory through a local content server and points the
 * cloud host file at it. The filter edit page is then built by hand inside a bare activity, with a
 * host that records each call. The page loads the served group asynchronously, and the test polls
 * until the list shows three rows. It then clicks a filter that has a file path, then the original
 * row, checking the strength bar's visibility and the order of host calls. Teardown stops the
 * server and clears the FilterManager catalogue that the page filled.
 */
package app.portraitsix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.cloud.broadcast.CloudManager;
import app.edit.portrait.filter.ui.FilterEditFragment;
import app.editor.layer.FilterItem;
import app.menu.listener.CutEditController;
import app.page.BasePage;
import app.section.Section;
import host.content.ContentServer;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;

/**
 * The portrait editor's filter page (section 10004): it lists the served filters by group; a
 * downloaded filter picked reaches the host and shows the strength bar, the original hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterEditPageTest {

    private ContentServer server;
    /**
     * Host appends one entry per call in call order, so the final string checks both which
     * callbacks ran and their sequence.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The guard's last tap time is a static field, zeroed so that a value left by another test
        // does not carry into this one.
        resetClickGuard();
        File served = Files.createTempDirectory("filters").toFile();
        server = new ContentServer(served);
        File groups = new File(served, "filter/v1/groups");
        groups.mkdirs();
        // One group holding two filters; the list is expected to show these plus one more row at
        // position 0, which the clicks below use as the original.
        Files.write(new File(groups, "index.json").toPath(), ("{\"groups\":[{\"id\":5,\"name\":\"Film\",\"filters\":["
                + "{\"id\":51,\"name\":\"Kodak\",\"type\":1},{\"id\":52,\"name\":\"Fuji\",\"type\":1}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        // The host file maps filter.host to this server's url, and notifyChanged makes
        // CloudManager reread the file, so the page fetches from here.
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("filter.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
        // FilterManager is a singleton, so without this its catalogue would still hold Kodak and
        // Fuji in the next test.
        FilterManager.INSTANCE.catalogue.clear();
    }

    @Test
    public void pickedFilterReachesTheHostAndTheOriginalHidesTheStrengthBar() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterEditFragment page = new FilterEditFragment();
        Section section = new Section(10004);
        section.title = R.string.v_;
        page.setSection(section);
        page.setData(new Host());
        // The section and host are set before onCreateView, and the view is placed in the activity
        // directly, with no fragment manager involved.
        activity.setContentView(page.onCreateView(LayoutInflater.from(activity)));
        RecyclerView list = page.filterListView.recyclerView;
        // The fetch finishes off the main thread; each pass sleeps 50 ms and runs posted
        // main-looper work, giving up after 100 passes (about 5 seconds), after which the
        // assertion reports a short list.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, page.filterListView.groupLayout.getChildCount());
        assertEquals(View.GONE, page.bottomView.getVisibility());

        // Kodak was fetched before: it applies at once
        Filter kodak = FilterManager.INSTANCE.getFilter(51);
        // The path names an empty temp file created just for this; only the presence of a path is
        // set, and no real lookup image is written.
        kodak.onLineFilterPath = File.createTempFile("lut", ".png").getPath();
        // Measuring and laying out by hand creates the row views, since no window pass does it
        // here; without this getChildAt would have no rows to click.
        list.measure(1080, 400);
        list.layout(0, 0, 1080, 400);
        list.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, page.bottomView.getVisibility());

        // Zeroed again, so the second click, made right after the first, also starts from a last
        // tap time of zero.
        resetClickGuard();
        list.getChildAt(0).performClick();
        assertEquals(View.GONE, page.bottomView.getVisibility());
        // The recorded order is the page's onShow, then one onFilterSelected per click: Kodak,
        // then the row at position 0, whose filter is named Original.
        assertEquals("[show, filter Kodak, filter Original]", told.toString());
    }

    private static void resetClickGuard() throws Exception {
        Field lastTap = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // The field is static, so null is passed as the target object.
        lastTap.setLong(null, 0L);
    }

    /**
     * Only onShow and onFilterSelected record anything; checkUnlock answers false, getFilterItem
     * answers null, and every other callback does nothing.
     */
    private final class Host implements CutEditController {
        @Override
        public void onShow() {
            told.add("show");
        }

        @Override
        public void onFilterSelected(Filter filter) {
            told.add("filter " + filter.name);
        }

        @Override
        public boolean checkUnlock(UnlockConfig unlockConfig) {
            return false;
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public FilterItem getFilterItem() {
            return null;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void setCropIndex(int cropIndex) {
        }

        @Override
        public void onPageSelected(int position, String title, BasePage<?> fragment) {
        }

        @Override
        public void apply() {
        }

        @Override
        public void setIntensity(int intensity) {
        }

        @Override
        public void onDragStart() {
        }

        @Override
        public void onDragStop() {
        }

        @Override
        public void refresh() {
        }

        @Override
        public void close() {
        }
    }
}
