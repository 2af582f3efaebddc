/*
 * Runs the cutout editor's template step end to end in a Robolectric activity against a local
 * content server. The test points the template host at the server, serves a topics index and one
 * zip template, then builds the edit page, opens step 6 and waits for the picker to fill. It taps
 * the first cell and polls the page's TemplateDownloader until the download is no longer running.
 * It then checks that the editor's current template is the downloader's result. tearDown clears
 * the page's queued tasks, the downloader's process-wide state and the server, so later tests in
 * the same JVM start fresh.
 */
package app.cuttemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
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
import app.cutout.edit.ui.editor.helper.AdRequest;
import app.downloads.DownloaderState;
import app.share.TemplatePickerView;
import app.sticker.export.TemplateSpec;
import app.vip.equity.detail.MediaInfo;
import host.content.ContentServer;

/**
 * Job 22: the cutout editor's template step opens the template page, whose picker lists the
 * template server's topics; a picked template is downloaded and applied by the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CutoutTemplatePageTest {

    private CutoutEditPage page;
    /**
     * Stays null until the test creates the server, which is why tearDown checks before stopping
     * it.
     */
    private ContentServer server;

    @After
    public void tearDown() throws Exception {
        // Takes the page out of the static PendingTaskQueue, so nothing it queued is left for a
        // later test.
        PendingTaskQueue.remove(page);
        DownloaderState.tearDown();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void templateStepListsTheServersTemplatesAndHandsOnThePick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must come before any download: it sets up FileDownloader for this application and binds
        // its service in this process.
        DownloaderState.setUp(app);
        File served = Files.createTempDirectory("templates").toFile();
        server = new ContentServer(served);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("template.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        // The host file is written first and only then announced, so CloudManager rereads it with
        // this server's address.
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File topics = new File(served, "template/v1/topics");
        topics.mkdirs();
        // Two topics are served. The first holds t1, which is free and has a zip URL on this
        // server, and t2, of type 3. The second holds t3, priced 5.
        Files.write(new File(topics, "index.json").toPath(), ("{\"isEnd\":true,\"topics\":["
                + "{\"id\":7,\"name\":\"Original\",\"items\":[{\"id\":\"t1\",\"title\":\"Beach\",\"price\":0,\"url\":\"" + server.url() + "t1.zip\"},"
                + "{\"id\":\"t2\",\"title\":\"Hidden\",\"type\":3,\"price\":0}]},"
                + "{\"id\":8,\"name\":\"Party\",\"items\":[{\"id\":\"t3\",\"title\":\"Neon\",\"price\":5}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        // The template's only entry is config.json. The test later expects its data flag of 4 to
        // show up as the applied template's count, and the template not to be marked too new.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(new File(served, "t1.zip").toPath()))) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write("{\"mode\":1,\"version\":3,\"data\":{\"flag\":4}}".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new CutoutEditPage(activity, new AdRequest(), new TemplateDownloader(), false);
        // The view is inflated and set as content before the page is attached and prepared.
        activity.setContentView(page.createView(LayoutInflater.from(activity)));
        page.attachActivity(activity);
        page.prepare();

        // Step 6 opens the factory's template page over the editor.
        CutoutEditPage.setPendingItem(page, true, 6);
        MediaInfo templates = page.menuHost.getMediaInfo();
        // The template page opened by step 6 must be the same object the page keeps as its current
        // page.
        assertSame(templates, page.page);
        assertTrue(templates.getData() instanceof TemplatePanelListener);

        TemplatePickerView picker = templates.templatePicker;
        // Polls up to 250 times, about 5 s of sleeping, and runs the main looper each round so the
        // background topic load can post its results.
        for (int i = 0; i < 250 && picker.getDataCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two topics, two tabs; the type-3 template is not listed.
        assertEquals(2, picker.tabContainer.getChildCount());
        assertEquals("Original", ((TextView) picker.tabContainer.getChildAt(0)).getText().toString());
        assertEquals(2, picker.adapter.getItemCount());
        assertEquals(View.VISIBLE, picker.getVisibility());

        // A tap on the first cell hands the template to the editor, which downloads and applies it.
        page.menuOpen = false;
        // A RecyclerView makes view holders only once it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would return null.
        picker.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        picker.recyclerView.layout(0, 0, 1080, 400);
        picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // menuOpen was forced to false just before the tap, so this shows the tap itself set it.
        assertTrue(page.menuOpen);
        // Ends as soon as the state leaves DOWNLOADING, or after 250 rounds. The next assertion
        // then tells success (DONE) apart from any other end state.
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
    }
}
