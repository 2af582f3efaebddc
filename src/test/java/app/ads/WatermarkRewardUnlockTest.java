package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.cloud.broadcast.CloudManager;
import app.share.CompletePageActivity;
import host.content.ContentServer;
import standin.ad.PlainAd;

/** Premium unlock: on the result page a free user gets the picture without watermark only for a reward ad watched to its end. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkRewardUnlockTest {
    private Context context;
    private ContentServer server;
    private static final String UNIT = "adPosId.groMore.PickU2_ResSave_Rewarded=gm_save_reward\n";
    private CompletePageActivity page;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the page's click guard keeps the last tap of an earlier test
        java.lang.reflect.Field lastClick = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // consent given and the start run, as the agreement runs it (it registers the activity tracker)
        app.core.common.feature.privacy.PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        app.init.TaskManager.launched.set(false);
        app.init.AppInitializer.init(RuntimeEnvironment.getApplication());
        // the template feed below the picture comes from the stand-in server on this machine
        File served = Files.createTempDirectory("feed").toFile();
        server = new ContentServer(served);
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("feed.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File dir = new File(served, "feed/v1/getPage");
        dir.mkdirs();
        Files.write(new File(dir, "index.json").toPath(), ("{\"currentPage\":0,\"ie\":1,\"batchId\":3,\"items\":["
                + "{\"dt\":3,\"id\":\"t1\",\"name\":\"Summer\",\"classify\":{\"id\":7,\"name\":\"Hot\"}}]}")
                .getBytes(StandardCharsets.UTF_8));
        File saved = new File(context.getCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(context, CompletePageActivity.class)
                .putExtra("image_path", saved.getPath())
                .putExtra("no_market_original_bitmap_cache_file_path", saved.getPath());
        page = Robolectric.buildActivity(CompletePageActivity.class, intent).setup().get();
    }

    private void watchVideoFor(String unitValues) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), CloudManager.VALUES_FILE))) {
            out.write(unitValues.getBytes("UTF-8"));
        }
        CloudManager.notifyFileUpdated(CloudManager.VALUES_FILE);
        // the picture's row: its share button offers the reward ad or the subscription
        RecyclerView list = page.findViewById(com.filter.camera.lite.R.id.rv_complete_content);
        View share = null;
        for (int i = 0; i < 250 && share == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            share = row == null ? null : row.itemView.findViewById(com.lanvorio.mmcameracts.R.id.axd);
            Thread.sleep(20);
        }
        assertNotNull(share);
        share.performClick();
        ShadowLooper.idleMainLooper();
        View watch = page.getSupportFragmentManager().findFragmentByTag("removeWaterMark").getView()
                .findViewById(com.filter.camera.lite.R.id.ll_watch_video);
        watch.performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        java.lang.reflect.Field lastClick = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    private boolean savedWithoutWatermark() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    private void closeAd() {
        page.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAdWatchedToItsEndSavesThePictureWithoutWatermark() throws Exception {
        watchVideoFor(UNIT);
        ShadowLooper.idleMainLooper(PlainAd.VIDEO_MS, TimeUnit.MILLISECONDS);
        closeAd();
        assertTrue(savedWithoutWatermark());
    }

    @Test
    public void theAdClosedEarlySavesNothing() throws Exception {
        watchVideoFor(UNIT);
        closeAd();
        assertFalse(savedWithoutWatermark());
    }

    @Test
    public void anAdThatFailsToLoadSavesNothing() throws Exception {
        watchVideoFor("");
        assertFalse(savedWithoutWatermark());
    }
}
