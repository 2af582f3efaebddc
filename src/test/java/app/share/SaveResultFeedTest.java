package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.camera.photo.ui.edit.ui.CameraEditPresenter;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.sticker.feed.FeedBean;
import app.sticker.resource.item.StickerItem;
import host.content.ContentServer;

/**
 * The save result page with the complete page switched off by the cloud settings: a picture saved
 * in the editor opens it, and its feed shows the picture's row once, then the served templates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveResultFeedTest {

    private ContentServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(context);
        File served = Files.createTempDirectory("feed").toFile();
        server = new ContentServer(served);
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("feed.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(context.getFilesDir(), CloudManager.VALUES_FILE).toPath(),
                "complete_page_enable=0\npage_type_index=1\n".getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE, CloudManager.VALUES_FILE});
        File dir = new File(served, "feed/v1/getPage");
        dir.mkdirs();
        Files.write(new File(dir, "index.json").toPath(), ("{\"currentPage\":0,\"ie\":1,\"batchId\":3,\"items\":["
                + "{\"dt\":3,\"id\":\"t1\",\"name\":\"Summer\",\"classify\":{\"id\":7,\"name\":\"Hot\"}}]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
        // the next page opened sees the default settings again
        new File(context.getFilesDir(), CloudManager.VALUES_FILE).delete();
        CloudManager.notifyChanged(new String[]{CloudManager.VALUES_FILE});
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    @Test
    public void aSavedPictureOpensTheResultPageWithItsFeed() throws Exception {
        Bitmap grey = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        File file = new File(context.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CameraEditActivity.start(caller, file.getAbsolutePath(), "camera");
        CameraEditActivity editor = Robolectric.buildActivity(CameraEditActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        CameraEditPresenter presenter = editor.editorPresenter;
        presenter.executor.submit(() -> { }).get();
        idle();
        java.lang.reflect.Field lastTap = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L); // the save ignores a tap within its guard's delay of another test's tap
        presenter.saveImage(false);
        Intent result = null;
        for (int i = 0; i < 250 && result == null; i++) {
            idle();
            Intent next = shadowOf(editor).getNextStartedActivity();
            if (next != null && next.hasExtra("image_path")) {
                result = next;
            }
        }
        assertEquals(SaveResultActivity.class.getName(), result.getComponent().getClassName());

        SaveResultActivity page = Robolectric.buildActivity(SaveResultActivity.class, result).setup().get();
        RecyclerView feed = page.findViewById(com.filter.camera.lite.R.id.rv_content);
        @SuppressWarnings("unchecked")
        List<FeedBean> items = ((BaseRecyclerAdapter<FeedBean>) feed.getAdapter()).getItems();
        for (int i = 0; i < 250 && items.size() < 2; i++) {
            idle();
        }
        assertEquals(1792, items.get(0).getType());
        assertEquals(1, items.stream().filter(bean -> bean.getType() == 1792).count());
        assertTrue(items.stream().anyMatch(bean -> bean.getData() instanceof StickerItem
                && "Summer".equals(((StickerItem) bean.getData()).getTitle())));
    }

    @Test
    public void aHalfWrittenFeedCacheStillLetsTheFeedShowTheServedTemplates() throws Exception {
        // the feed's cache file was cut off while it was written, e.g. the app was closed then
        Files.write(new File(context.getFilesDir(), "feed_HOME_TEMPLATE_cache_file.json").toPath(),
                "{\"items\":[{\"dt\":3,\"id\":\"t0\",\"na".getBytes(StandardCharsets.UTF_8));
        aSavedPictureOpensTheResultPageWithItsFeed();
    }
}
