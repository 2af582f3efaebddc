package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.camera.PendingTaskQueue;
import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.cutout.edit.page.CutoutEditPage;
import app.cutout.edit.ui.editor.helper.AdRequest;
import app.page.Page;
import app.page.impl.EmptyPage;
import app.section.Section;

/** Cutout editor: each tool of the cutout editor's strip opens its page with the listener it takes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CutoutStripToolsTest {

    private CutoutEditPage page;

    @After
    public void tearDown() {
        PendingTaskQueue.remove(page);
    }

    @Test
    public void stripToolsOpenTheirPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new CutoutEditPage(activity, new AdRequest(), new TemplateDownloader(), false);
        activity.setContentView(page.createView(LayoutInflater.from(activity)));
        page.attachActivity(activity);
        page.prepare();

        // The strip shows the tools of the cutout's extra-items mode (22019 ... 22012).
        Section group = new Section(21150);
        group.items = page.menuHost.loadItems(21150);
        page.utilitiesPanel.setGroup(group);
        int opened = 0;
        for (Page tool : new ArrayList<Page>(page.utilitiesPanel.itemAdapter.items)) {
            // As the strip item's click does.
            page.utilitiesPanel.onPageStateChanged(tool);
            ShadowLooper.idleMainLooper();
            if (!(tool instanceof EmptyPage)) {
                assertSame("tool " + tool.getSection().sectionId, tool, page.page);
                assertSame(((app.page.BasePage<?>) tool).view, page.contentContainer.getChildAt(0));
                opened++;
            }
        }
        // 22019, 22006, 22013, 22018, 22021, 22024, 22025, 22022, 22008, 22007 open a page.
        assertEquals(10, opened);
    }
}
