package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.cartoon.filter.FilterManager;
import app.cloud.broadcast.CloudManager;
import app.cutout.edit.page.CutoutEditPage;
import app.cutout.edit.ui.editor.helper.AdRequest;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.filter.ui.FilterPanel;
import app.page.Page;
import belveTo.EditPanelView;
import host.content.ContentServer;

/**
 * The cutout editor's tool strip: each cut-out photo is a layer listed in the guide; picking it
 * there shows its tools, whose actions (save, up, down, copy) act on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutActionToolsTest {

    private CutoutEditPage page;
    private EditPanelView canvas;
    private Layer lower;
    private Layer upper;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new CutoutEditPage(activity, new AdRequest(), new TemplateDownloader(), false);
        activity.setContentView(page.createView(LayoutInflater.from(activity)));
        page.attachActivity(activity);
        page.prepare();
        canvas = CutoutEditPage.getEditCanvas(page);
        cutOut(activity, Color.BLUE);
        cutOut(activity, Color.GREEN);
        // The canvas draws index 0 on top.
        upper = canvas.getLayersList().get(0);
        lower = canvas.getLayersList().get(1);
        pick(lower);
    }

    /** The guide lists all, background and the two layers; picking a layer there shows its tools. */
    private void pick(Layer layer) {
        for (Page listed : page.adapter.getPages()) {
            if (page.layerManager.findLayer(listed.getSection()) == layer) {
                page.guideFragment.pageListener.onSelected(listed);
                return;
            }
        }
        throw new AssertionError("layer not listed");
    }

    @After
    public void tearDown() {
        page.release();
    }

    /** As the editor's picked photo does: the cutout step cuts it out and it becomes a layer. */
    private void cutOut(Activity activity, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(photo).drawRect(10, 10, 30, 30, paint);
        File file = new File(activity.getCacheDir(), color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int before = canvas.getLayersList().size();
        page.loadBitmap(file.getPath(), false);
        for (int i = 0; i < 750 && canvas.getLayersList().size() == before; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** As the strip item's click does. */
    private void tap(int id) {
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
        assertEquals(CutoutEditPage.contextOf(page).getString(com.lanvorio.mmcameracts.R.string.aio), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortUpMovesTheHandledLayerUp() {
        tap(22011);
        List<Layer> layers = canvas.getLayersList();
        assertSame(lower, layers.get(0));
        assertSame(upper, layers.get(1));
    }

    @Test
    public void sortDownMovesTheHandledLayerDown() {
        pick(upper);
        tap(22012);
        List<Layer> layers = canvas.getLayersList();
        assertSame(lower, layers.get(0));
        assertSame(upper, layers.get(1));
    }

    @Test
    public void copyDuplicatesTheHandledLayer() {
        tap(22026);
        List<Layer> layers = canvas.getLayersList();
        assertEquals(3, layers.size());
        Layer copy = canvas.getHandingLayer();
        assertTrue(copy instanceof FilterEffect);
        assertNotSame(lower, copy);
        assertSame(lower.getBitmap(), copy.getBitmap());
    }

    @Test
    public void sectionPickedInTheGuideBecomesCurrent() {
        Page background = page.adapter.getPages().get(1);
        page.guideFragment.pageListener.onSelected(background);
        assertEquals(21101, CutoutEditPage.currentSection(page).sectionId);
        assertSame(CutoutEditPage.currentSection(page), page.utilitiesPanel.section);
    }

    /** The handled layer's filter tool lists the original and the served filters; the original is taken. */
    @Test
    public void originalPickedInTheFilterToolIsTaken() throws Exception {
        File served = Files.createTempDirectory("filters").toFile();
        ContentServer server = new ContentServer(served);
        File groups = new File(served, "filter/v1/groups");
        groups.mkdirs();
        Files.write(new File(groups, "index.json").toPath(), ("{\"groups\":[{\"id\":5,\"name\":\"Film\","
                + "\"filters\":[{\"id\":51,\"name\":\"Kodak\",\"type\":1}]}]}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(CutoutEditPage.contextOf(page).getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("filter.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        try {
            tap(22021);
            FilterPanel panel = (FilterPanel) page.page;
            RecyclerView list = panel.filterView.recyclerView;
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            list.measure(1080, 400);
            list.layout(0, 0, 1080, 400);
            list.getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
            assertSame(panel, page.page);
        } finally {
            server.stop();
            FilterManager.INSTANCE.catalogue.clear();
        }
    }
}
