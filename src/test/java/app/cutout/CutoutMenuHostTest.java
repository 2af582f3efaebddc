package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.camera.PendingTaskQueue;
import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.cutout.edit.page.CutoutEditPage;
import app.cutout.edit.ui.editor.helper.AdRequest;
import app.photo.editor.ui.camera.tabs.export.ExportPage;

/** The cutout editor page takes its tool strip and sub pages from the editor's tool-page factory. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CutoutMenuHostTest {

    private CutoutEditPage page;

    @After
    public void tearDown() {
        PendingTaskQueue.remove(page);
    }

    @Test
    public void preparedPageOpensTheFactoryLayerPageWithItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new CutoutEditPage(activity, new AdRequest(), new TemplateDownloader(), false);
        // As CutoutEditActivity does: the page's view is the screen's content, the page knows its activity.
        activity.setContentView(page.createView(LayoutInflater.from(activity)));
        page.attachActivity(activity);

        page.prepare();
        assertSame(page.menuHost.getChannelList(), page.utilitiesPanel);

        // A double tap on a type-4 layer asks for step 3: the factory's layer page opens.
        CutoutEditPage.setPendingItem(page, true, 3);
        ExportPage layers = page.menuHost.getExportPage();
        assertSame(layers, page.page);
        assertSame(layers.view, page.contentContainer.getChildAt(0));
        assertTrue(layers.getData() instanceof CutoutEditPage.LayerPanelListener);
        assertEquals(0, page.pendingStep);
    }
}
