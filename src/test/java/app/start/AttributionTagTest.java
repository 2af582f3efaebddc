package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.attribution.UserAttributionManager;
import app.cloud.broadcast.CloudManager;
import app.init.TaskManager;
import app.share.MainActivity;
import app.share.SplashActivity;
import com.lanvorio.mmcameracts.R;
import host.server.StandInServer;

/** From the launcher, agreeing leads a user whom the tag service tags as bought (not natural) to the commercial home; back from the background, the splash shows again. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTagTest {

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void taggedUserReachesTheCommercialHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File served = Files.createTempDirectory("tags").toFile();
        new File(served, "user").mkdirs();
        Files.write(new File(served, "user/tags").toPath(),
                "{\"default_attr\":0,\"T_MEDIA\":\"feed\"}".getBytes(StandardCharsets.UTF_8));
        StandInServer server = new StandInServer(served);
        try {
            // the tag service's address is a host setting
            Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                    ("tag.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
            CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
            // a new process: the deferred start has not run and no attribution is stored
            TaskManager.launched.set(false);
            UserAttributionManager.prefs = null;

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<SplashActivity> splashScreen = Robolectric.buildActivity(SplashActivity.class, launch).setup();
            SplashActivity splash = splashScreen.get();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();

            idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent home = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("feed", app.getSharedPreferences("user_tag", 0).getString("T_MEDIA", null));

            // back from the background, such a user sees the splash (its ad) again
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
            splashScreen.pause().stop().destroy();
            main.pause().stop();
            shadowOf(app).clearNextStartedActivities();
            main.start();
            Intent again = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
            assertTrue(SplashActivity.Companion.isForegroundStart(again));
        } finally {
            // the attribution store is kept per process
            UserAttributionManager.prefs = null;
            server.stop();
        }
    }
}
