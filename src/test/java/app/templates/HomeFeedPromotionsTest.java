package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Before;

import app.ipc.remote.ServiceFetcher;
import app.prefs.PrefsClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.attribution.UserAttributionManager;
import app.camera.core.feed.fragment.template.TemplateFeedFragment;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.feed.moment.ui.bean.BannerInfo;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.promotion.PromotionInfo;
import app.promotion.PromotionConfigKt;
import app.promotion.PromotionManager;
import app.share.BannerView;
import app.share.HomeBannerItemView;
import app.share.MainActivity;
import app.sticker.feed.FeedBean;
import host.content.ContentServer;

/** Home feed: the home feed shows the start's promotions: the banners on top, a promotion card among the templates. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedPromotionsTest {

    private ContentServer server;
    private File served;

    @Before
    public void setUp() throws Exception {
        UserAttributionManager.prefs = null;
        // A new process: no preference store or binder of an earlier test.
        ServiceFetcher.binders.clear();
        ServiceFetcher.cachedService = null;
        ServiceFetcher.boundService = null;
        ServiceFetcher.bindingInProgress = false;
        PrefsClient.sPrefsService = null;
        AppConfigValues.layers.clear();
        PromotionManager.promotionMap.clear();
        PromotionManager.typeCache.clear();
        PromotionManager.loading = false;
        Application app = RuntimeEnvironment.getApplication();
        served = Files.createTempDirectory("feedpromo").toFile();
        server = new ContentServer(served);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("feed.host=" + server.url() + "\npromotion.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File page = new File(served, "feed/v1/getPage");
        page.mkdirs();
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            items.append(i > 1 ? "," : "").append("{\"dt\":3,\"id\":\"t").append(i)
                    .append("\",\"name\":\"T").append(i).append("\",\"classify\":{\"id\":7,\"name\":\"Hot\"}}");
        }
        Files.write(new File(page, "index.json").toPath(),
                ("{\"currentPage\":0,\"ie\":1,\"items\":[" + items + "]}").getBytes(StandardCharsets.UTF_8));
        promotion(0, "Summer sale");
        promotion(5, "New filters");
    }

    private void promotion(int type, String title) throws Exception {
        // the card opens the collage route in the app, the banner a web page
        String link = type == 5 ? "xapplink://photoeditor.example/collage" : "https://web.example/" + type;
        File dir = new File(served, PromotionConfigKt.getInfoPath() + "/" + type);
        dir.mkdirs();
        long now = System.currentTimeMillis() / 1000;
        Files.write(new File(dir, "1.json").toPath(), ("{\"bannerActivityId\":" + (10 + type) + ",\"title\":\"" + title
                + "\",\"operationType\":" + (type == 5 ? 1 : 0) + ",\"link\":\"" + link + "\",\"publishStart\":" + (now - 60)
                + ",\"publishEnd\":" + (now + 3600) + "}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws InterruptedException {
        // the start's own promotion load (from the cache file) runs in the background: let it end before clearing
        for (int i = 0; i < 100 && PromotionManager.typeCache.isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        server.stop();
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        PromotionManager.promotionMap.clear();
        PromotionManager.loading = false;
    }

    private static TemplateFeedFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof TemplateFeedFragment) {
                return (TemplateFeedFragment) f;
            }
            TemplateFeedFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void bannersHeadTheFeedAndAPromotionCardStandsAmongTheTemplates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        TaskManager.launched.set(false);
        AppInitializer.init(app); // what the start runs once agreed: it registers the link router
        // what the splash's promotion load leaves before the home opens
        PromotionManager.INSTANCE.loadPromotions(app, Arrays.asList(0, 5), false, false, null);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TemplateFeedFragment feed = find(home.getSupportFragmentManager());
        assertNotNull(feed);
        for (int i = 0; i < 250 && (feed.adapter == null || feed.adapter.getItems().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<FeedBean> rows = feed.adapter.getItems();
        // banners, t1, t2, the card at the configured start (3rd template slot), t3, t4
        assertEquals(6, rows.size());
        assertEquals(2304, rows.get(0).getType());
        assertEquals("Summer sale", ((PromotionInfo) ((BannerInfo) ((List<?>) rows.get(0).getData()).get(0)).getData()).getTitle());
        assertEquals(1536, rows.get(3).getType());
        assertEquals("New filters", ((PromotionInfo) rows.get(3).getData()).getTitle());

        // the card is drawn with its title and a tap on it opens its link
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder card = feed.getRecyclerView().findViewHolderForAdapterPosition(3);
        TextView title = card.itemView.findViewById(R.id.tv_desc);
        assertEquals("New filters", title.getText().toString());
        shadowOf(home).clearNextStartedActivities();
        title.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("/collage", opened.getData().getPath());

        // the banner row shows the banner's page, and a tap on it opens the banner's web page
        BannerView banner = feed.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ea);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        shadowOf(Looper.getMainLooper()).idle();
        HomeBannerItemView page = banner.findViewById(R.id.e2);
        assertEquals("Summer sale", page.getContentDescription().toString());
        page.performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertNotNull(web);
        assertEquals("https://web.example/0", web.getData().getQueryParameter("extra_url"));
    }
}
