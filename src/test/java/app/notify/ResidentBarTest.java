package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.attribution.UserAttributionManager;
import app.cache6.SyncTrigger;
import app.cloud.broadcast.CloudManager;
import app.settings2.SettingsFacade;
import host.server.StandInServer;
import app.camera.ResidentNotificationHelper;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.share.MainActivity;
import app.share.PhotoPageActivity;
import com.lanvorio.mmcameracts.R;

/** Resident bar: the settings switch posts and removes it, hiding the switch from the cloud removes it too, and its setup entry opens the settings page. */
@RunWith(RobolectricTestRunner.class)
public class ResidentBarTest {

    private Application application;
    private StandInServer server;

    @After
    public void forgetAttribution() {
        // the attribution store is kept per process
        UserAttributionManager.prefs = null;
    }

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(application);
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        ResidentNotificationHelper.cachedNotification = null;
    }

    @Test
    public void switchPostsAndRemovesTheBarAndItsSetupEntryOpensSettings() {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        PhotoPageActivity settings = Robolectric.buildActivity(PhotoPageActivity.class).setup().get();
        CompoundButton bar = settings.findViewById(R.id.ap3);
        bar.setChecked(false);
        bar.setChecked(true);
        assertNotNull(shadowOf(manager).getNotification(101011));
        assertNotNull(manager.getNotificationChannel("c_id_resident_bar"));
        bar.setChecked(false);
        assertNull(shadowOf(manager).getNotification(101011));

        UserAttributionManager.INSTANCE.saveAttrType(application, UserAttributionManager.UserAttributionType.UNNATURAL);
        Intent setup = new Intent(application, MainActivity.class).putExtra("notification_extra_tag", "setup");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, setup).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PhotoPageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void barGoesWhenTheCloudHidesItsSwitch() throws Exception {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        PhotoPageActivity settings = Robolectric.buildActivity(PhotoPageActivity.class).setup().get();
        CompoundButton bar = settings.findViewById(R.id.ap3);
        bar.setChecked(false);
        bar.setChecked(true);
        assertNotNull(shadowOf(manager).getNotification(101011));

        File served = Files.createTempDirectory("cloud").toFile();
        server = new StandInServer(served);
        Files.write(new File(application.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("cloud.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        Files.write(new File(served, CloudManager.VALUES_FILE).toPath(),
                "resident_notification_menu=0\n".getBytes(StandardCharsets.UTF_8));
        CountDownLatch synced = new CountDownLatch(1);
        SettingsFacade.addFileUpdateListener(name -> synced.countDown(), CloudManager.VALUES_FILE);
        CloudManager.trigger(SyncTrigger.MANUAL_SYNC);
        assertTrue(synced.await(10, TimeUnit.SECONDS));

        // the stored choice is still "on", yet the settings page without the switch takes the bar away
        Robolectric.buildActivity(PhotoPageActivity.class).setup();
        assertNull(shadowOf(manager).getNotification(101011));
    }
}
