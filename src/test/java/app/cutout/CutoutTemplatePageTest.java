package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.camera.PendingTaskQueue;
import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.cloud.broadcast.CloudManager;
import app.cutout.core.edit.editor.panel.TemplatePanelListener;
import app.cutout.edit.page.CutoutEditPage;
import app.data.model.entity.notice.NoticeParams;
import app.platform.DownloaderState;
import app.share.TemplatePickerView;
import app.sticker.export.TemplateSpec;
import app.vip.equity.detail.MediaInfo;
import belveTo.CutoutEditActivity;
import host.content.ContentServer;

/**
 * Templates in the cutout editor: opened with a template's id ("Use this template"), the editor
 * cuts the photo out, opens its template page, whose picker lists the template server's topics,
 * and the template is downloaded and applied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutTemplatePageTest {

    private CutoutEditPage page;
    private ContentServer server;

    @After
    public void tearDown() throws Exception {
        PendingTaskQueue.remove(page);
        DownloaderState.tearDown();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void templateStepListsTheServersTemplatesAndHandsOnThePick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloaderState.setUp(app);
        File served = Files.createTempDirectory("templates").toFile();
        server = new ContentServer(served);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("template.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File topics = new File(served, "template/v1/topics");
        topics.mkdirs();
        Files.write(new File(topics, "index.json").toPath(), ("{\"isEnd\":true,\"topics\":["
                + "{\"id\":7,\"name\":\"Original\",\"items\":[{\"id\":\"t1\",\"title\":\"Beach\",\"price\":0,\"url\":\"" + server.url() + "t1.zip\"},"
                + "{\"id\":\"t2\",\"title\":\"Hidden\",\"type\":3,\"price\":0}]},"
                + "{\"id\":8,\"name\":\"Party\",\"items\":[{\"id\":\"t3\",\"title\":\"Neon\",\"price\":5}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(new File(served, "t1.zip").toPath()))) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(("{\"mode\":1,\"version\":3,\"data\":{\"flag\":4,"
                    + "\"background\":{\"type\":\"0\",\"name\":\"bg.png\",\"width\":40,\"height\":40}}}").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("bg.png"));
            Bitmap background = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            background.eraseColor(Color.GRAY);
            background.compress(Bitmap.CompressFormat.PNG, 100, zip);
            zip.closeEntry();
        }

        // "Use this template" hands the picked photo to the editor with the template's id (the
        // extras of the picker's saver for that entry).
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(photo).drawCircle(20, 20, 10, paint);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NoticeParams params = new NoticeParams();
        params.source = "template_feed";
        Intent intent = new Intent(app, CutoutEditActivity.class)
                .putExtra("extra_statistic", params)
                .putExtra("image_path", file.getPath())
                .putExtra("edit_mode", 1)
                .putExtra("extra_template_id", "t1");
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, intent).setup().get();
        page = activity.editPage;

        // The photo is cut out, then the template step opens the factory's template page.
        for (int i = 0; i < 750 && page.page != page.menuHost.getMediaInfo(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MediaInfo templates = page.menuHost.getMediaInfo();
        assertSame(templates, page.page);
        assertTrue(templates.getData() instanceof TemplatePanelListener);

        TemplatePickerView picker = templates.templatePicker;
        for (int i = 0; i < 250 && picker.getDataCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two topics, two tabs; the type-3 template is not listed.
        assertEquals(2, picker.tabContainer.getChildCount());
        assertEquals("Original", ((TextView) picker.tabContainer.getChildAt(0)).getText().toString());
        assertEquals(2, picker.adapter.getItemCount());
        assertEquals(View.VISIBLE, picker.getVisibility());

        // The template the editor was opened with is picked, downloaded and applied.
        assertTrue(page.menuOpen);
        for (int i = 0; i < 250 && page.templateDownloader.getState() == TemplateDownloader.State.DOWNLOADING; i++) {
            Thread.sleep(20);
            // the downloader hands its messages to the main thread with a short delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(TemplateDownloader.State.DONE, page.templateDownloader.getState());
        TemplateSpec applied = page.currentTemplate;
        assertSame(page.templateDownloader.getResult(), applied);
        assertFalse(applied.tooNew);
        assertEquals(4, applied.count);

        // ... onto the cut-out, the editor's main cut-out layer, without the refusal.
        for (int i = 0; i < 250 && page.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.INVISIBLE, page.loadingView.getVisibility());
        assertNotEquals(app.getString(com.lanvorio.mmcameracts.R.string.template_apply_failed), ShadowToast.getTextOfLatestToast());
        assertSame(page.editorView.getLayersList().get(0), page.editorView.getMainCutoutSticker());
        assertSame(page.editorView.getMainCutoutSticker(), page.editorView.getHandingLayer());
        // The canvas's background is the template's own picture, read from bg.png.
        assertEquals(Color.GRAY, page.editorView.getBackgroundBitmap().getPixel(0, 0));
    }
}
