package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.album.PickerTaps;
import app.camera.PendingTaskQueue;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.cutout.edit.page.CutoutEditPage;
import app.deeplink.DeepLinkManager;
import app.editor.core.ui.util.ClickThrottle;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.platform.DownloaderState;
import app.share.DeepLinkActivity;
import app.share.MediaSelectActivity;
import app.share.TemplateDetailActivity;
import belveTo.CutoutEditActivity;
import standin.ad.PlainAd;
import com.lanvorio.mmcameracts.R;
import host.content.ContentServer;

/**
 * Templates in the cutout editor, from a template's detail page: "Use this template" on a picked
 * photo opens the editor, which cuts the photo out and applies the served template; the saved
 * picture holds the template's background and layers and the cut-out in the template's slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutTemplatePageTest {

    private Application app;
    private ContentServer server;
    private File served;
    private CutoutEditPage page;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // an earlier test's editor launch or save within their guards' time would swallow this one's
        CutoutEditActivity.lastClickTime = 0;
        Field lastSave = ClickThrottle.class.getDeclaredField("lastTime");
        lastSave.setAccessible(true);
        lastSave.setLong(null, 0L);
        DownloaderState.setUp(app);
        served = Files.createTempDirectory("templates").toFile();
        server = new ContentServer(served);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("feed.host=" + server.url() + "\ntemplate.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
    }

    @After
    public void tearDown() throws Exception {
        PendingTaskQueue.remove(page);
        DownloaderState.tearDown();
        AppConfigValues.layers.clear();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void png(OutputStream out, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    /** The feed's template "Picnic" and, in the same topic of the template server, the priced "Moon"; their zips: a background, the cut-out's slot, a sticker. */
    private void serveTemplates() throws Exception {
        File feed = new File(served, "feed/v1/getPage");
        feed.mkdirs();
        Files.write(new File(feed, "index.json").toPath(), ("{\"currentPage\":0,\"ie\":1,\"items\":[{\"dt\":3,\"id\":\"t7\","
                + "\"name\":\"Picnic\",\"classify\":{\"id\":12,\"name\":\"Outdoor\"}}]}").getBytes(StandardCharsets.UTF_8));
        File topics = new File(served, "template/v1/topics");
        topics.mkdirs();
        Files.write(new File(topics, "index.json").toPath(), ("{\"isEnd\":true,\"topics\":[{\"id\":12,\"name\":\"Outdoor\",\"items\":["
                + "{\"id\":\"t7\",\"title\":\"Picnic\",\"price\":0,\"url\":\"" + server.url() + "t7.zip\"},"
                + "{\"id\":\"t8\",\"title\":\"Moon\",\"price\":5,\"url\":\"" + server.url() + "t8.zip\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        for (String id : new String[] {"t7", "t8"}) {
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(new File(served, id + ".zip").toPath()))) {
                zip.putNextEntry(new ZipEntry("config.json"));
                // the cut-out's slot: 200 high at (40, 60) of the 540x720 background; a 50x50 sticker at (400, 600)
                zip.write(("{\"mode\":1,\"version\":6,\"data\":{\"flag\":4,"
                        + "\"background\":{\"type\":\"0\",\"name\":\"bg.png\",\"width\":540,\"height\":720},"
                        + "\"foreground\":[{\"sticker_type\":1,\"name\":\"sticker_0.png\",\"height\":200,\"matrix\":[1,0,40,0,1,60,0,0,1]},"
                        + "{\"sticker_type\":4,\"name\":\"sticker_1.png\",\"width\":50,\"height\":50,\"matrix\":[1,0,400,0,1,600,0,0,1]}]}}")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("bg.png"));
                png(zip, 540, 720, id.equals("t7") ? Color.GREEN : Color.BLACK);
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("sticker_0.png"));
                png(zip, 200, 200, Color.GRAY);
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("sticker_1.png"));
                png(zip, 50, 50, Color.BLUE);
                zip.closeEntry();
            }
        }
    }

    /** Follows a link that the app opened (DeepLinkActivity resolves it) to the activity it starts. */
    private static Intent follow(Activity from) {
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        return shadowOf(entry).getNextStartedActivity();
    }

    /** The template card's link → detail → "Use this template" → the picked photo (a red circle on white) in the editor. */
    private CutoutEditActivity useTemplateOnMyPhoto(String id) throws Exception {
        File photo = PickerTaps.insertPhotos(app, "me.png")[0];
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(picture).drawCircle(30, 20, 12, paint);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.openDeepLink("xapplink://photoeditor.example/template_detail?extra_id=12&selected=" + id + "&extra_title=Outdoor", home, "home_page");
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, follow(home)).setup().get();
        detail.findViewById(R.id.tv_go_to_do).performClick();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, follow(detail)).setup().get();
        PickerTaps.pickAndGoOn(picker, 0);
        CutoutEditActivity editor = Robolectric.buildActivity(CutoutEditActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        page = editor.editPage;
        return editor;
    }

    @Test
    public void usingATemplateSavesMyCutOutInItsSlotOnce() throws Exception {
        serveTemplates();
        CutoutEditActivity editor = useTemplateOnMyPhoto("t7");
        // the photo is cut out, the template downloaded and applied
        await(() -> page.currentTemplate != null && page.loadingView.getVisibility() != View.VISIBLE);
        assertEquals(2, page.editorView.getLayersList().size());

        editor.findViewById(R.id.abh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.amz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getNextStartedActivity().getStringExtra("image_path"));
        // where the canvas shows the background's points: the slot's centre, the sticker's, the
        // background's and the slot's corner (no frame or handle of the selected cut-out saved)
        float[] at = {140, 160, 425, 625, 400, 400, 240, 260};
        page.editorView.getImageMatrix().mapPoints(at);
        assertEquals(Color.RED, saved.getPixel((int) at[0], (int) at[1]));
        assertEquals(Color.BLUE, saved.getPixel((int) at[2], (int) at[3]));
        assertEquals(Color.GREEN, saved.getPixel((int) at[4], (int) at[5]));
        assertEquals(Color.GREEN, saved.getPixel((int) at[6], (int) at[7]));
        // my cut-out once: no red outside the slot (40, 60, 240, 260)
        RectF slot = new RectF(40, 60, 240, 260);
        page.editorView.getImageMatrix().mapRect(slot);
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                if (saved.getPixel(x, y) == Color.RED) {
                    assertTrue(x + "," + y, slot.contains(x, y));
                }
            }
        }
    }

    /** A free user taps the priced "Moon" in the editor's template list: it is applied locked, save writes nothing, the unlock (reward video or VIP) is offered; the reward video unlocks it. */
    @Test
    public void aPricedTemplateIsAppliedLockedAndOffersItsUnlock() throws Exception {
        serveTemplates();
        CutoutEditActivity editor = useTemplateOnMyPhoto("t7");
        await(() -> page.currentTemplate != null && page.loadingView.getVisibility() != View.VISIBLE);
        RecyclerView list = page.menuHost.getMediaInfo().templatePicker.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        list.getChildAt(1).performClick();
        // Moon's background is shown, once more under my cut-out and its sticker
        await(() -> page.editorView.getBackgroundBitmap().getPixel(0, 0) == Color.BLACK && page.loadingView.getVisibility() != View.VISIBLE);
        assertEquals(2, page.editorView.getLayersList().size());
        assertTrue(editor.findViewById(R.id.a8l).isShown());
        assertTrue(editor.findViewById(R.id.a8h).isShown());

        editor.findViewById(R.id.abh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.amz).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(editor).getNextStartedActivity());

        // the reward video, watched to its end, unlocks it: then it saves
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), CloudManager.VALUES_FILE))) {
            out.write("adPosId.groMore.TEMPLATE_CUT_Reward=gm_template_reward\n".getBytes(StandardCharsets.UTF_8));
        }
        CloudManager.notifyFileUpdated(CloudManager.VALUES_FILE);
        editor.findViewById(R.id.a8l).performClick();
        await(() -> page.rewardLoader.rewardAd != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlainAd.VIDEO_MS));
        editor.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.findViewById(R.id.a8h).isShown());
        editor.findViewById(R.id.abh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.amz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getNextStartedActivity().getStringExtra("image_path"));
        float[] at = {400, 400};
        page.editorView.getImageMatrix().mapPoints(at);
        assertEquals(Color.BLACK, saved.getPixel((int) at[0], (int) at[1]));
    }
}
