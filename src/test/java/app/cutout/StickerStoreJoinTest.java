package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import ads.banner.PackageExemption;
import app.camera.tabs.home.TabHostFragment;
import app.cloud.broadcast.CloudManager;
import app.cutout.edit.CutoutEditFragment;
import app.cutout.edit.page.CutoutEditPage;
import app.editor.core.ui.util.ClickThrottle;
import app.platform.DownloaderState;
import app.page.SelectEvent;
import app.section.Section;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerType;
import belveTo.CutoutEditActivity;
import com.lanvorio.mmcameracts.R;
import host.server.StandInServer;

/**
 * Stickers and backgrounds: the cutout editor's sticker item opens the sticker tabs, whose store
 * lists the store server's categories; a sticker picked there is downloaded and placed on the
 * canvas as a layer. The strip's background tool lists the store's backgrounds; a picked one is
 * downloaded, shown behind the cut-out and saved with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerStoreJoinTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // an earlier test's launch within the click guard's 1.5 s would swallow this one
        CutoutEditActivity.lastClickTime = 0;
        // so would an earlier test's save within the save throttle's 2 s
        Field lastSave = ClickThrottle.class.getDeclaredField("lastTime");
        lastSave.setAccessible(true);
        lastSave.setLong(null, 0L);
        File content = Files.createTempDirectory("store").toFile();
        // the store's category tree: the sticker tab's category 900000 holds one category, "Hot",
        // the background tab's 800000 one, "Sky"
        File tree = new File(content, "ace/classifyTreeList");
        tree.getParentFile().mkdirs();
        Files.write(tree.toPath(), ("{\"code\":1,\"message\":\"ok\",\"data\":[{\"classifyId\":900000,"
                + "\"classifyName\":\"stickers\",\"list\":[{\"classifyId\":9001,\"classifyName\":\"Hot\"}]},"
                + "{\"classifyId\":800000,\"classifyName\":\"backgrounds\",\"list\":[{\"classifyId\":8001,"
                + "\"classifyName\":\"Sky\"}]}]}").getBytes(StandardCharsets.UTF_8));
        Bitmap sticker = Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        File png = new File(content, "stickers/s1.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server = new StandInServer(content);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        DownloaderState.setUp(app);
    }

    @After
    public void tearDown() throws Exception {
        DownloaderState.tearDown();
        server.stop();
        new File(app.getFilesDir(), CloudManager.HOST_FILE).delete();
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // the downloader hands its messages to the main thread with a short delay
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The picker's result for the cutout entry opens the editor on a red photo. */
    private CutoutEditActivity openEditor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        new PackageExemption("cutout").onResult(picker, Collections.singletonList(file.getPath()), 0, false);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, intent).setup().get();
        // The cutout step cuts the photo out and closes; the cut-out is the first layer.
        await(() -> activity.editPage.cutoutTool == null && !activity.editPage.layerManager.getLayers().isEmpty());
        return activity;
    }

    private static CutoutEditFragment storeOf(TabHostFragment tabs) throws InterruptedException {
        await(() -> !tabs.fragments.isEmpty() && tabs.fragments.get(0) instanceof CutoutEditFragment
                && ((CutoutEditFragment) tabs.fragments.get(0)).editStoreView != null
                && ((CutoutEditFragment) tabs.fragments.get(0)).editStoreView.getCategoriesList() != null);
        return (CutoutEditFragment) tabs.fragments.get(0);
    }

    @Test
    public void stickerItemOpensTheStoreWhosePickLandsOnTheCanvas() throws Exception {
        CutoutEditPage page = openEditor().editPage;
        int layers = page.layerManager.getLayers().size();

        // The guide lists the sticker item (after cutout and image); a tap on it, as its list hands it on.
        assertEquals(23105, page.guideFragment.thumbAdapter.sections.get(2).sectionId);
        page.guideFragment.guideKeyListener.attachPage(new SelectEvent(new Section(23105)));
        assertTrue(page.page instanceof TabHostFragment);
        TabHostFragment tabs = (TabHostFragment) page.page;
        assertEquals(23105, tabs.getSection().sectionId);

        // The store tab lists the server's categories.
        CutoutEditFragment store = storeOf(tabs);
        assertEquals("Hot", store.editStoreView.getCategoriesList().get(0).getClassifyName());

        // A sticker of the list is clicked: it downloads, then lands on the canvas as a new layer.
        StickerItem item = new StickerItem("s1", 9001, "Hot", 4, "", "", "", server.url() + "stickers/s1.png",
                "", false, "", StickerType.NORMAL, 1, 0, "", 0);
        CutoutEditFragment.StickerCallback list = store.new StickerCallback();
        list.onItemClick("s1", "Hot");
        list.onDownloadStart(0, "Hot", item);
        await(() -> page.layerManager.getLayers().size() == layers + 1);
        Bitmap placed = page.layerManager.getLayers().get(layers).getBitmap();
        assertEquals(12, placed.getWidth());
        assertEquals(Color.GREEN, placed.getPixel(5, 5));
    }

    @Test
    public void backgroundPickedInTheStoreIsSavedBehindTheCutOut() throws Exception {
        CutoutEditActivity activity = openEditor();
        CutoutEditPage page = activity.editPage;
        // The strip's background tool opens the background tabs; their store lists the server's backgrounds.
        RecyclerView strip = activity.findViewById(R.id.aiq);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tool = strip.getChildAt(i);
            if (activity.getString(R.string.cr).contentEquals(((TextView) tool.findViewById(R.id.b0e)).getText())) {
                tool.performClick();
            }
        }
        TabHostFragment tabs = (TabHostFragment) page.page;
        CutoutEditFragment store = storeOf(tabs);
        assertEquals("Sky", store.editStoreView.getCategoriesList().get(0).getClassifyName());

        // A background of the list is clicked: it downloads and shows; done keeps it, save writes it.
        StickerItem item = new StickerItem("s1", 8001, "Sky", 0, "", "", "", server.url() + "stickers/s1.png",
                "", false, "", StickerType.NORMAL, 1, 0, "", 0);
        CutoutEditFragment.StickerCallback list = store.new StickerCallback();
        list.onItemClick("s1", "Sky");
        list.onDownloadStart(0, "Sky", item);
        await(() -> CutoutEditPage.getEditorView(page).getBackgroundBitmap() != null
                && CutoutEditPage.getEditorView(page).getBackgroundBitmap().getPixel(1, 1) == Color.GREEN);
        tabs.view.findViewById(R.id.amz).performClick();
        activity.findViewById(R.id.abh).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.amz).performClick();
        ShadowLooper.idleMainLooper();

        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("image_path"));
        int[] pixels = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.GREEN));
    }
}
