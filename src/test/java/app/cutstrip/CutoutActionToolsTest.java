/*
 * Each test opens the cutout edit page with the tools of section 21150 in its strip. Two fresh 8x8
 * filter-effect layers go on the canvas's sticker view, lower added first, and lower is made
 * current. tap finds a strip tool by section id and opens it as a click would, then idles the
 * looper. The tests then check the layer order, the layer count, the handled layer or the latest
 * toast. The last test picks a page through the guide instead of the strip.
 */
package app.cutstrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.camera.PendingTaskQueue;
import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.camera.core.preview.BackgroundLayerElement;
import app.cutout.edit.page.CutoutEditPage;
import app.cutout.edit.ui.editor.helper.AdRequest;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.page.Page;
import app.section.Section;
import belveTo.EditPanelView;

/** Job 21: the action tools of the cutout strip (save, up, down, copy) act on the handled layer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CutoutActionToolsTest {

    private CutoutEditPage page;
    private EditPanelView canvas;
    private FilterEffect lower;
    /**
     * Index 0 of getLayersList is the bottom, so lower starts at 0 and upper at 1. Moving either
     * one swaps them, which is why both sort tests expect the same final order.
     */
    private FilterEffect upper;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new CutoutEditPage(activity, new AdRequest(), new TemplateDownloader(), false);
        activity.setContentView(page.createView(LayoutInflater.from(activity)));
        page.attachActivity(activity);
        page.prepare();
        Section group = new Section(21150);
        group.items = page.menuHost.loadItems(21150);
        page.utilitiesPanel.setGroup(group);

        canvas = CutoutEditPage.getEditCanvas(page);
        lower = layer();
        upper = layer();
        canvas.getStickerView().addLayer(lower, false);
        canvas.getStickerView().addLayer(upper, false);
        // lower is the handled layer that save, up and copy act on.
        canvas.setCurrent(lower);
    }

    @After
    public void tearDown() {
        PendingTaskQueue.remove(page);
    }

    private static FilterEffect layer() {
        BackgroundLayerElement element = new BackgroundLayerElement();
        element.type = 1;
        return new FilterEffect(element, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** As the strip item's click does. */
    private void tap(int id) {
        // Searches the items the strip shows. A tool missing from section 21150 fails the test
        // with its id.
        for (Page tool : page.utilitiesPanel.itemAdapter.items) {
            if (tool.getSection().sectionId == id) {
                page.utilitiesPanel.onPageStateChanged(tool);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no tool " + id);
    }

    @Test
    public void saveWritesTheHandledLayer() {
        tap(22009);
        // The save is checked by its toast: the latest toast text must equal string aio.
        assertEquals(CutoutEditPage.contextOf(page).getString(com.lanvorio.mmcameracts.R.string.aio), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortUpMovesTheHandledLayerUp() {
        tap(22011);
        List<Layer> layers = canvas.getLayersList();
        // Trace: lower moved up from index 0 to 1, so upper is now at 0.
        assertSame(upper, layers.get(0));
        assertSame(lower, layers.get(1));
    }

    @Test
    public void sortDownMovesTheHandledLayerDown() {
        canvas.setCurrent(upper);
        // upper is made current first, so the down tool moves it below lower.
        tap(22012);
        List<Layer> layers = canvas.getLayersList();
        assertSame(upper, layers.get(0));
        assertSame(lower, layers.get(1));
    }

    @Test
    public void copyDuplicatesTheHandledLayer() {
        tap(22026);
        List<Layer> layers = canvas.getLayersList();
        // Two layers plus the copy.
        assertEquals(3, layers.size());
        // The copy becomes the handled layer, so getHandingLayer returns it rather than lower.
        Layer copy = canvas.getHandingLayer();
        assertTrue(copy instanceof FilterEffect);
        assertNotSame(lower, copy);
        // The copy shares lower's bitmap object instead of holding a new one.
        assertSame(lower.getBitmap(), copy.getBitmap());
    }

    @Test
    public void sectionPickedInTheGuideBecomesCurrent() {
        // Index 1 of the page adapter's pages. Picking it through the guide's page listener should
        // make section 21101 current.
        Page background = page.adapter.getPages().get(1);
        page.guideFragment.pageListener.onSelected(background);
        assertEquals(21101, CutoutEditPage.currentSection(page).sectionId);
    }
}
