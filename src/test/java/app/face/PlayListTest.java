package app.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.template.RecommendPlayListActivity;
import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.cloud.broadcast.CloudManager;
import app.promotion.PromotionConfigKt;
import app.promotion.PromotionManager;
import host.content.ContentServer;

/** AI functions list: the list of all AI functions loads its entries from the promotion server, and offers a retry while there are none. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

    private ContentServer server;
    private File served;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        served = Files.createTempDirectory("plays").toFile();
        server = new ContentServer(served);
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("promotion.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        PromotionManager.promotionMap.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void play(String name, String title) throws Exception {
        File dir = new File(served, PromotionConfigKt.getInfoPath() + "/6");
        dir.mkdirs();
        long now = System.currentTimeMillis() / 1000;
        Files.write(new File(dir, name).toPath(), ("{\"title\":\"" + title + "\",\"operationType\":1,\"link\":\"xapplink://photoeditor.example/template?id=7\","
                + "\"publishStart\":" + (now - 60) + ",\"publishEnd\":" + (now + 3600) + "}").getBytes(StandardCharsets.UTF_8));
    }

    private void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anEmptyListOffersARefreshThatLoadsTheServedPlays() throws Exception {
        ActivityController<RecommendPlayListActivity> controller = Robolectric.buildActivity(RecommendPlayListActivity.class).setup();
        RecommendPlayListActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        View refresh = page.findViewById(R.id.llRefresh);
        settle(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        play("1.json", "Grow old");
        play("2.json", "Younger");
        page.findViewById(R.id.tvRefresh).performClick();
        settle(() -> list.getAdapter().getItemCount() == 3);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        // the last row is the full-width one
        assertEquals(1, list.getAdapter().getItemViewType(2));
        assertEquals(0, list.getAdapter().getItemViewType(0));
        controller.destroy();
    }
}
