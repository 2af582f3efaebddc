package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.cloud.broadcast.CloudManager;
import app.promotion.PromotionInfo;
import app.promotion.PromotionConfigKt;
import app.promotion.PromotionManager;
import host.content.ContentServer;

/** Home feed: the home feed's promotion banners and cards come from the content server, through the app's HTTP code, and are kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class PromotionFeedTest {

    private ContentServer server;
    private File served;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        served = Files.createTempDirectory("content").toFile();
        server = new ContentServer(served);
        // the host setting points the promotion server at this machine
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("promotion.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        PromotionManager.promotionMap.clear();
        PromotionManager.loading = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void item(int type, String name, String title, int operationType, String link, long endSeconds) throws Exception {
        File dir = new File(served, PromotionConfigKt.getInfoPath() + "/" + type);
        dir.mkdirs();
        long now = System.currentTimeMillis() / 1000;
        String json = "{\"title\":\"" + title + "\",\"operationType\":" + operationType + ",\"link\":\"" + link
                + "\",\"publishStart\":" + (now - 3600) + ",\"publishEnd\":" + endSeconds + "}";
        Files.write(new File(dir, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void promotionsOfATypeAreServedInOrderLessTheUnavailableExpiredAndMusicAlbumOnes() throws Exception {
        long later = System.currentTimeMillis() / 1000 + 3600;
        item(3, "1.json", "Summer", 1, "xapplink://photoeditor.example/template?id=7", later);
        item(3, "2.json", "Album", 1, "xapplink://photoeditor.example/music_album", later);
        item(3, "3.json", "Broken", 9, "https://web.example/", later);
        item(3, "4.json", "Expired", 0, "https://web.example/old", later - 7200);
        item(3, "5.json", "Web", 0, "https://web.example/page", later);
        item(4, "1.json", "Other", 0, "https://web.example/other", later);

        List<PromotionInfo> list = PromotionManager.INSTANCE.fetchPromotions(context, 3);

        assertEquals(2, list.size());
        assertEquals("Summer", list.get(0).getTitle());
        assertEquals("Web", list.get(1).getTitle());
        assertTrue(PromotionManager.INSTANCE.getPromotions(4).isEmpty());
    }

    @Test
    public void aLoadKeepsACopyThatTheNextStartShowsWithoutTheServer() throws Exception {
        item(3, "1.json", "Summer", 1, "xapplink://photoeditor.example/template?id=7", System.currentTimeMillis() / 1000 + 3600);
        AtomicInteger loads = new AtomicInteger();
        PromotionManager.Callback2 done = loads::incrementAndGet;

        PromotionManager.INSTANCE.loadPromotions(context, Collections.singletonList(3), false, false, done);
        assertEquals(1, loads.get());

        server.stop();
        PromotionManager.promotionMap.clear();
        PromotionManager.INSTANCE.loadPromotions(context, Collections.singletonList(3), true, false, done);

        assertEquals(2, loads.get());
        assertEquals("Summer", PromotionManager.INSTANCE.getPromotions(3).get(0).getTitle());
    }

    @Test
    public void aServerThatIsDownGivesAnEmptyList() throws Exception {
        server.stop();
        assertTrue(PromotionManager.INSTANCE.fetchPromotions(context, 3).isEmpty());
    }

    @Test
    public void aLoadThatFindsNothingLetsTheNextLoadAskAgain() throws Exception {
        new File(served, PromotionConfigKt.getInfoPath()).mkdirs();
        AtomicInteger loads = new AtomicInteger();
        PromotionManager.Callback2 done = loads::incrementAndGet;

        PromotionManager.INSTANCE.loadPromotions(context, Collections.singletonList(3), false, false, done);
        assertEquals(1, loads.get());

        item(3, "1.json", "Summer", 1, "xapplink://photoeditor.example/template?id=7", System.currentTimeMillis() / 1000 + 3600);
        PromotionManager.INSTANCE.loadPromotions(context, Collections.singletonList(3), false, false, done);
        assertEquals("Summer", PromotionManager.INSTANCE.getPromotions(3).get(0).getTitle());
    }
}
