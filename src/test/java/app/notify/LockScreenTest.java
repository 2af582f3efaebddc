package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

import app.camera.LockScreenManager;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.init.AppInitializer;
import app.share.SplashActivity;
import host.server.StandInServer;

/**
 * Lock-screen entries: the shipped configs load, and the button config that the config server
 * serves replaces them once the app comes to the foreground and syncs its cloud files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LockScreenTest {

    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static void write(File dir, String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void servedButtonConfigReplacesTheShippedOneAtTheNextSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File served = Files.createTempDirectory("cloud").toFile();
        server = new StandInServer(served);
        // the host setting points the config server at this machine
        write(app.getFilesDir(), CloudManager.HOST_FILE, "cloud.host=" + server.url() + "\n");
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        write(served, "lock_screen_button.json", "{\"part_one\":{\"enable\":0,\"title\":\"Cleaner\"}}");

        // titles are cut to five characters
        assertEquals("Camer", LockScreenManager.buttonConfig.title);
        assertEquals(2, LockScreenManager.bannerConfig.items.size());
        assertTrue(LockScreenManager.periodConfig.enable);

        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        Robolectric.buildActivity(SplashActivity.class).setup();

        long end = System.currentTimeMillis() + 10000;
        while (!"Clean".equals(LockScreenManager.buttonConfig.title) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("Clean", LockScreenManager.buttonConfig.title);
        assertFalse(LockScreenManager.buttonConfig.enable);
        // a missing part_two keeps the banner
        assertEquals(2, LockScreenManager.bannerConfig.items.size());
    }
}
