package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import app.attribution.UserAttributionManager;
import app.cache.download.DownloadController;
import app.cloud.broadcast.CloudManager;
import app.dialog.UpdateDialog;
import app.init.TaskManager;
import app.share.PhotoPageActivity;
import app.share.SplashActivity;
import app.upgrade.UpgradeActivity;
import com.lanvorio.mmcameracts.R;
import host.server.StandInServer;

/** The settings page's update check asks the update server, offers a newer version in the update dialog, and installing downloads it and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File served = Files.createTempDirectory("update").toFile();
        Files.write(new File(served, "app.apk").toPath(), new byte[4096]);
        StandInServer server = new StandInServer(served);
        Files.write(new File(served, "version.json").toPath(), ("[{\"packageName\":\"" + app.getPackageName()
                + "\",\"rank\":900,\"networkType\":4,\"author\":\"" + server.url() + "app.apk\",\"headers\":\"Version 9.0\","
                + "\"body\":\"Faster filters\",\"referer\":\"Install\"}]").getBytes(StandardCharsets.UTF_8));
        try {
            // the update server's address is a host setting
            Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                    ("update.host=" + server.url() + "version.json\n").getBytes(StandardCharsets.UTF_8));
            CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
            TaskManager.launched.set(false);
            // the download controller keeps the first Application it saw for the process, while each test has its own
            DownloadController.instance = null;
            // the file provider keeps the folders of the first test that shared a file, for the process
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(SplashActivity.class, launch).setup();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            PhotoPageActivity settings = Robolectric.buildActivity(PhotoPageActivity.class).setup().get();
            shadowOf(app).clearNextStartedActivities();
            settings.findViewById(R.id.af4).performClick();
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent upgrade = shadowOf(app).getNextStartedActivity();
            assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());

            Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateDialog);
            assertEquals("Version 9.0", ((UpdateDialog) dialog).titleView.getText().toString());

            ((UpdateDialog) dialog).positiveButton.performClick();
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            UserAttributionManager.prefs = null;
            server.stop();
        }
    }
}
