package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.camera.tabs.home.TabHostFragment;
import app.frame.cache.SkinPageFragment;
import app.page.BasePage;
import app.section.SectionRegistry;
import app.share.EditV2Activity;
import app.camera.ClickGuard;
import app.cloud.broadcast.CloudManager;
import app.material.adapter.SpiralCache;
import app.material.adapter.TemplateViewHolder;
import app.platform.DownloaderState;
import host.content.ContentServer;
import app.core.common.feature.privacy.PrivacyHelper;

/**
 * The plain home's portrait section ids open the portrait editor's page of that section in the editor;
 * the portrait strip's template page lays a served template on the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitSectionTest {

    private ContentServer server;
    private ActivityController<EditV2Activity> editing;

    @After
    public void tearDown() throws Exception {
        if (editing != null) {
            editing.destroy();
        }
        SectionRegistry.providers.clear();
        if (server != null) {
            server.stop();
            DownloaderState.tearDown();
            // the template list, the time it was fetched and the host setting are kept for the process
            SpiralCache.INSTANCE.clearAllMaps();
            SpiralCache.INSTANCE.getSharedPrefs().edit().clear().commit();
            new File(RuntimeEnvironment.getApplication().getFilesDir(), CloudManager.HOST_FILE).delete();
            CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        }
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The portrait strip's template tool: a served template, downloaded on its tap, lays its front picture over the photo. */
    @Test
    public void templateFromThePortraitStripGoesOnThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SpiralCache.INSTANCE.clearAllMaps();
        SpiralCache.INSTANCE.getSharedPrefs().edit().clear().commit();
        DownloaderState.setUp(app);
        File served = Files.createTempDirectory("templates").toFile();
        server = new ContentServer(served);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File list = new File(served, "cut/v3/sticker/list");
        list.mkdirs();
        Files.write(new File(list, "index.json").toPath(), ("{\"classifyList\":[{\"classifyId\":1,\"classifyName\":\"Hearts\",\"stickers\":["
                + "{\"id\":\"s1\",\"name\":\"Heart\",\"zipUrl\":\"" + server.url() + "s1.7z\",\"previewUrl\":\"s1.png\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        // the front picture: clear on the left half, red on the right
        Bitmap front = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                front.setPixel(x, y, 0xFFFF0000);
            }
        }
        try (SevenZOutputFile out = new SevenZOutputFile(new File(served, "s1.7z"))) {
            SevenZArchiveEntry entry = new SevenZArchiveEntry();
            entry.setName("front");
            out.putArchiveEntry(entry);
            out.write(png(front));
            out.closeArchiveEntry();
        }
        editing = open(10014);
        EditV2Activity editor = editing.get();
        Bitmap before = editor.bitmap;
        RecyclerView strip = editor.portraitStrip.recyclerView;
        strip.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 3000, 200);
        java.lang.reflect.Field lastTap = ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(10015, editor.openPage.getSection().sectionId);
        TemplateViewHolder page = (TemplateViewHolder) editor.openPage;
        RecyclerView templates = page.spiralList.listView;
        for (int i = 0; i < 300 && templates.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        templates.measure(1000, 200);
        templates.layout(0, 0, 1000, 200);
        lastTap.setLong(null, 0L);
        templates.findViewHolderForAdapterPosition(1).itemView.performClick();
        for (int i = 0; i < 300 && page.spiralList.spiralSelectId == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        page.view.findViewById(R.id.amz).performClick();
        assertEquals(before, editor.undoStack.get(0));
        int w = before.getWidth();
        int h = before.getHeight();
        assertEquals(before.getPixel(w / 8, h / 2), editor.bitmap.getPixel(w / 8, h / 2));
        assertEquals(0xFFFF0000, editor.bitmap.getPixel(w * 7 / 8, h / 2));
    }

    private static ActivityController<EditV2Activity> open(int sectionId) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = EditV2Activity.buildIntent(RuntimeEnvironment.getApplication(), file.getAbsolutePath(), "home", "home", sectionId);
        return Robolectric.buildActivity(EditV2Activity.class, intent).setup();
    }

    @Test
    public void sectionIdOpensItsPage() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        ActivityController<EditV2Activity> first = open(10006);
        EditV2Activity editor = first.get();
        assertTrue(editor.openPage instanceof TabHostFragment);
        assertEquals(10006, editor.openPage.getSection().sectionId);
        assertSame(((BasePage<?>) editor.openPage).view, editor.pageContainer.getChildAt(0));
        // closing the editor takes its portrait menu out of the section registry
        first.destroy();
        assertFalse(SectionRegistry.getProviders().contains(editor.portraitMenu));

        ActivityController<EditV2Activity> second = open(10014);
        EditV2Activity frames = second.get();
        assertTrue(frames.openPage instanceof SkinPageFragment);
        assertSame(((BasePage<?>) frames.openPage).view, frames.pageContainer.getChildAt(0));
        second.destroy();
    }
}
