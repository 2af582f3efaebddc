package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

import app.attribution.UserAttributionManager;
import app.camera.core.feed.fragment.template.TemplateFeedFragment;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.share.MainActivity;
import app.sticker.resource.item.StickerItem;
import host.content.ContentServer;

/** Home feed: from the start, the home tab's template feed shows the templates that the feed server lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeTemplateFeedTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        Application app = RuntimeEnvironment.getApplication();
        File served = Files.createTempDirectory("feed").toFile();
        server = new ContentServer(served);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("feed.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File dir = new File(served, "feed/v1/getPage");
        dir.mkdirs();
        Files.write(new File(dir, "index.json").toPath(), ("{\"currentPage\":0,\"ie\":1,\"items\":["
                + "{\"dt\":3,\"id\":\"t1\",\"name\":\"Summer\",\"width\":300,\"height\":400,\"classify\":{\"id\":7,\"name\":\"Hot\"}}]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
    }

    private static TemplateFeedFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof TemplateFeedFragment) {
                return (TemplateFeedFragment) f;
            }
            if (f.isAdded()) {
                TemplateFeedFragment inner = find(f.getChildFragmentManager());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsTheServersTemplates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TemplateFeedFragment feed = find(home.getSupportFragmentManager());
        assertNotNull(feed);
        for (int i = 0; i < 250 && (feed.adapter == null || feed.adapter.getItems().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(feed.adapter.getItems().size() >= 1);
        assertEquals("Summer", ((StickerItem) feed.adapter.getItems().get(0).getData()).getTitle());
    }
}
