package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.camera.PendingTaskQueue;
import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.camera.tabs.home.TabHostFragment;
import app.cutout.edit.page.BackgroundEditSession;
import app.cutout.edit.page.CutoutEditPage;
import app.cutout.edit.ui.editor.helper.AdRequest;
import app.editor.graphics.mask.loader.BitmapLoader;
import app.page.Page;
import app.section.Section;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerType;
import belveTo.EditPanelView;

/** Cutout editor: a background picked in the cutout editor's background tabs changes the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CutoutBackgroundTabsTest {

    private Activity activity;
    private CutoutEditPage page;
    private EditPanelView canvas;
    private TabHostFragment tabs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new CutoutEditPage(activity, new AdRequest(), new TemplateDownloader(), false);
        activity.setContentView(page.createView(LayoutInflater.from(activity)));
        page.attachActivity(activity);
        page.prepare();
        canvas = CutoutEditPage.getEditorView(page);
        canvas.setBitmap(solid(Color.RED));

        Section group = new Section(21150);
        group.items = page.menuHost.loadItems(21150);
        page.utilitiesPanel.setGroup(group);
        for (Page tool : page.utilitiesPanel.itemAdapter.items) {
            if (tool.getSection().sectionId == 22006) {
                // As the strip item's click does.
                page.utilitiesPanel.onPageStateChanged(tool);
                tabs = (TabHostFragment) tool;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        PendingTaskQueue.remove(page);
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A store background of the background tab (tab type 10) is picked; its file is decoded off the main thread. */
    private StickerItem pickBlue() throws Exception {
        File file = new File(activity.getCacheDir(), "bg-blue.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerItem item = new StickerItem("bg7", file.getAbsolutePath(), StickerType.NORMAL);
        tabs.itemCallback.onItemChanged(item, 10);
        for (int i = 0; i < 200 && BitmapLoader.getState() != BitmapLoader.STATE_IDLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return item;
    }

    @Test
    public void aPickedBackgroundIsShownAndKeptOnConfirm() throws Exception {
        assertTrue(tabs.getData() instanceof BackgroundEditSession);
        int steps = CutoutEditPage.historyOf(page).getStep();

        StickerItem item = pickBlue();
        assertEquals(Color.BLUE, canvas.getBackgroundBitmap().getPixel(1, 1));

        tabs.view.findViewById(com.lanvorio.mmcameracts.R.id.amz).performClick();
        assertEquals(Color.BLUE, canvas.getBackgroundBitmap().getPixel(1, 1));
        assertEquals(steps + 1, CutoutEditPage.historyOf(page).getStep());
        assertSame(item, page.shadowBitmap.stickerItem);
    }

    @Test
    public void aStickerPickedInTheStickerTabsIsAddedAsALayer() throws Exception {
        CutoutEditPage.setStickerMode(page, false, 1);
        ShadowLooper.idleMainLooper();
        TabHostFragment stickers = page.menuHost.getFilterGroup();
        int layers = canvas.getLayersList().size();
        File file = new File(activity.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a store sticker (tab type 13) with no cutout target: a new layer
        stickers.itemCallback.onItemChanged(new StickerItem("st3", file.getAbsolutePath(), StickerType.NORMAL), 13);
        assertEquals(layers + 1, canvas.getLayersList().size());
    }

    @Test
    public void closingTheTabsPutsBackTheFormerBackground() throws Exception {
        pickBlue();
        tabs.view.findViewById(com.lanvorio.mmcameracts.R.id.j8).performClick();
        assertEquals(Color.RED, canvas.getBackgroundBitmap().getPixel(1, 1));
    }
}
