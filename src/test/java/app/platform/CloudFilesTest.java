package app.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.camera.page.FaceValueConfig;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.SplashActivity;
import host.server.StandInServer;

/** The config sync when the app comes to the foreground fetches each cloud file that the app has opened, and the start's cloud listener hands the new copy to its config. */
@RunWith(RobolectricTestRunner.class)
public class CloudFilesTest {

    @Test
    public void openedFileIsFetchedAndItsConfigReloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File served = Files.createTempDirectory("cloud").toFile();
        Files.write(new File(served, "face_value_config.json").toPath(),
                "{\"male\":[\"Served\"],\"female\":[\"ServedToo\"]}".getBytes(StandardCharsets.UTF_8));
        StandInServer server = new StandInServer(served);
        try {
            Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                    ("cloud.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
            CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
            TaskManager.launched.set(false);
            PrivacyHelper.setAgreed(app);
            AppInitializer.init(app);

            // the face-value feature has read its config (the bundled copy) before the home opens
            assertEquals(3, FaceValueConfig.shared.getMaleNames().size());
            // the app comes to the foreground: the sync runs after the start's delay (10 s)
            Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            for (int i = 0; i < 2000 && !List.of("Served").equals(FaceValueConfig.shared.getMaleNames()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of("Served"), FaceValueConfig.shared.getMaleNames());
            assertEquals(List.of("ServedToo"), FaceValueConfig.shared.getFemaleNames());
        } finally {
            server.stop();
        }
    }
}
