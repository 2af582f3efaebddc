package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.feed.adapter2.CompletePageFeedAdapter;
import app.ad.util.DisplayUtils;
import app.sticker.feed.FeedBean;
import app.sticker.resource.item.StickerItem;
import host.content.ContentServer;

/** The result page after a save: shows the saved picture, then the template feed below it. */
@RunWith(RobolectricTestRunner.class)
public class CompletePageTest {

    private ContentServer server;
    private File served;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(context);
        served = Files.createTempDirectory("feed").toFile();
        server = new ContentServer(served);
        // the host setting points the feed server at this machine
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("feed.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File dir = new File(served, "feed/v1/getPage");
        dir.mkdirs();
        Files.write(new File(dir, "index.json").toPath(), ("{\"currentPage\":0,\"ie\":1,\"batchId\":3,\"items\":["
                + "{\"dt\":3,\"id\":\"t1\",\"name\":\"Summer\",\"classify\":{\"id\":7,\"name\":\"Hot\"}}]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theSavedPictureLeadsThePageAndTheTemplatesFollow() throws Exception {
        File saved = new File(context.getCacheDir(), "saved.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(context, CompletePageActivity.class)
                .putExtra("image_path", saved.getPath())
                .putExtra("no_market_original_bitmap_cache_file_path", saved.getPath());
        ActivityController<CompletePageActivity> controller = Robolectric.buildActivity(CompletePageActivity.class, intent).setup();
        CompletePageActivity page = controller.get();

        CompletePageFeedAdapter adapter = page.adapter;

        await(() -> adapter.getItems().size() > 1);
        FeedBean first = adapter.getItems().get(0);
        assertEquals(1792, first.getType());
        assertEquals(saved.getPath(), first.getData());
        boolean template = false;
        for (FeedBean bean : adapter.getItems()) {
            template |= bean.getData() instanceof StickerItem && "Summer".equals(((StickerItem) bean.getData()).getTitle());
        }
        assertTrue(template);
        // the presenter hands over its whole list: the picture's row stands once
        assertEquals(1, adapter.getItems().stream().filter(bean -> bean.getType() == 1792).count());

        // the picture's row is laid out as wide as the saved picture's aspect ratio asks
        RecyclerView list = page.findViewById(com.filter.camera.lite.R.id.rv_complete_content);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        ImageView preview = holder.itemView.findViewById(com.lanvorio.mmcameracts.R.id.yo);
        assertEquals((int) DisplayUtils.dpToPx(page, 176.0F) * 300 / 200, preview.getLayoutParams().width);
        controller.pause().stop().destroy();
    }

    @Test
    public void theSpinnerStopsOnceTheTemplatesArrive() throws Exception {
        File saved = new File(context.getCacheDir(), "spinner.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(context, CompletePageActivity.class)
                .putExtra("image_path", saved.getPath())
                .putExtra("no_market_original_bitmap_cache_file_path", saved.getPath());
        ActivityController<CompletePageActivity> controller = Robolectric.buildActivity(CompletePageActivity.class, intent).setup();
        CompletePageActivity page = controller.get();

        await(() -> page.adapter.getItems().size() > 1);
        assertEquals(View.GONE, page.findViewById(com.filter.camera.lite.R.id.circle_co_progress_bar).getVisibility());
        controller.pause().stop().destroy();
    }
}
