package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import ads.cache2.AdCache;
import app.ad.adapter.loader.NativeAdHolder;
import app.ad.bean.NativeAdBean;
import app.attribution.UserAttributionManager;
import app.camera.core.feed.fragment.template.TemplateFeedFragment;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.ipc.remote.ServiceFetcher;
import app.promotion.PromotionManager;
import app.share.MainActivity;
import app.sticker.feed.FeedBean;
import host.content.ContentServer;

/**
 * The home feed hands its list to the native-ad helper, which places the feed unit's ad
 * (taken from the ad cache) as a 768 row among the cards; closing it takes it out again. The ad
 * is put in the cache here: the app has no fill path yet (its ad adapters register only through
 * registrant names that are hidden strings, so no network loads an ad).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedNativeAdTest {

    private ContentServer server;

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        // the preference service is kept for the process, with an earlier test's values
        app.prefs.PrefsClient.sPrefsService = null;
        // and so is the binder that serves it, bound to an earlier test's application
        ServiceFetcher.binders.clear();
        ServiceFetcher.cachedService = null;
        ServiceFetcher.boundService = null;
        ServiceFetcher.bindingInProgress = false;
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        PromotionManager.promotionMap.clear();
        PromotionManager.typeCache.clear();
        PromotionManager.loading = false;
        AdCache.cache.clear();
        Application app = RuntimeEnvironment.getApplication();
        File served = Files.createTempDirectory("feedad").toFile();
        server = new ContentServer(served);
        write(new File(app.getFilesDir(), CloudManager.HOST_FILE), "feed.host=" + server.url() + "\n");
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        write(new File(app.getFilesDir(), CloudManager.VALUES_FILE), "adPosId.70=feed_unit\n");
        CloudManager.notifyFileUpdated(CloudManager.VALUES_FILE);
        File page = new File(served, "feed/v1/getPage");
        page.mkdirs();
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            items.append(i > 1 ? "," : "").append("{\"dt\":3,\"id\":\"t").append(i)
                    .append("\",\"name\":\"T").append(i).append("\",\"classify\":{\"id\":7,\"name\":\"Hot\"}}");
        }
        write(new File(page, "index.json"), "{\"currentPage\":0,\"ie\":1,\"items\":[" + items + "]}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AdCache.cache.clear();
        Application app = RuntimeEnvironment.getApplication();
        write(new File(app.getFilesDir(), CloudManager.VALUES_FILE), "");
        CloudManager.notifyFileUpdated(CloudManager.VALUES_FILE);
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

    private static int adRow(List<FeedBean> rows) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getType() == 768) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theCachedFeedAdStandsAmongTheCardsUntilClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a loaded ad of the feed unit, as the mediation core's fill would leave it in the cache
        NativeAdHolder ad = new NativeAdHolder(app, null) {
            @Override
            public boolean isAdDestroyed() {
                return false;
            }
        };
        AdCache.putAd("feed_unit", ad);
        PrivacyHelper.setAgreed(app);
        TaskManager.launched.set(false);
        AppInitializer.init(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TemplateFeedFragment feed = find(home.getSupportFragmentManager());
        assertNotNull(feed);
        for (int i = 0; i < 250 && (feed.adapter == null || adRow(feed.adapter.getItems()) < 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<FeedBean> rows = feed.adapter.getItems();
        int at = adRow(rows);
        assertEquals(41, rows.size());
        assertSame(ad, ((NativeAdBean) rows.get(at).getData()).getNativeAd());

        feed.presenter.onCountChanged(at);
        assertEquals(40, feed.adapter.getItems().size());
        assertEquals(-1, adRow(feed.adapter.getItems()));
    }
}
