package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.camera.tabs.home.TabHostFragment;
import app.cloud.broadcast.CloudManager;
import app.cutout.edit.CutoutEditFragment;
import belveTo.CutoutEditActivity;
import com.lanvorio.mmcameracts.R;
import host.server.StandInServer;

/**
 * Stickers and backgrounds: the cutout editor's sticker item opens the sticker tabs, whose store
 * lists the store server's categories; the strip's background tool lists the store's backgrounds.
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
        File content = Files.createTempDirectory("store").toFile();
        // the store's category tree: the sticker tab's category 900000 holds one category, "Hot",
        // the background tab's 800000 one, "Sky"
        File tree = new File(content, "ace/classifyTreeList");
        tree.getParentFile().mkdirs();
        Files.write(tree.toPath(), ("{\"code\":1,\"message\":\"ok\",\"data\":[{\"classifyId\":900000,"
                + "\"classifyName\":\"stickers\",\"list\":[{\"classifyId\":9001,\"classifyName\":\"Hot\"}]},"
                + "{\"classifyId\":800000,\"classifyName\":\"backgrounds\",\"list\":[{\"classifyId\":8001,"
                + "\"classifyName\":\"Sky\"}]}]}").getBytes(StandardCharsets.UTF_8));
        server = new StandInServer(content);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        new File(app.getFilesDir(), CloudManager.HOST_FILE).delete();
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // the store's answers reach the main thread with a short delay
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** My red photo, through the home's cutout entry. */
    private static CutoutEditActivity openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        return CutoutEntry.open(photo);
    }

    private static CutoutEditFragment storeOf(TabHostFragment tabs) throws InterruptedException {
        await(() -> !tabs.fragments.isEmpty() && tabs.fragments.get(0) instanceof CutoutEditFragment
                && ((CutoutEditFragment) tabs.fragments.get(0)).editStoreView != null
                && ((CutoutEditFragment) tabs.fragments.get(0)).editStoreView.getCategoriesList() != null);
        return (CutoutEditFragment) tabs.fragments.get(0);
    }

    @Test
    public void stickerItemOpensTheStoreOfTheServersCategories() throws Exception {
        CutoutEditActivity activity = openEditor();
        // The guide's add items hold the sticker item; a tap on it opens the sticker tabs.
        CutoutEntry.tapAddItem(activity, R.string.amk);
        TabHostFragment tabs = (TabHostFragment) activity.editPage.page;
        assertEquals(23105, tabs.getSection().sectionId);
        assertEquals("Hot", storeOf(tabs).editStoreView.getCategoriesList().get(0).getClassifyName());
    }

    @Test
    public void backgroundToolOpensTheStoreOfTheServersBackgrounds() throws Exception {
        CutoutEditActivity activity = openEditor();
        // The strip's background tool opens the background tabs; their store lists the server's backgrounds.
        RecyclerView strip = activity.findViewById(R.id.aiq);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tool = strip.getChildAt(i);
            if (activity.getString(R.string.cr).contentEquals(((TextView) tool.findViewById(R.id.b0e)).getText())) {
                tool.performClick();
            }
        }
        TabHostFragment tabs = (TabHostFragment) activity.editPage.page;
        assertEquals("Sky", storeOf(tabs).editStoreView.getCategoriesList().get(0).getClassifyName());
    }
}
