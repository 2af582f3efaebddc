package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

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

import app.cache6.SyncTrigger;
import app.cloud.broadcast.CloudManager;
import app.config.url.UrlConfig;
import app.config4.FeatureConfig;
import app.settings2.SettingsFacade;
import host.server.StandInServer;
import org.cc.component.CCService;

/** Remote config: cloud files and keyed values come from the config server and are what the app reads. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** The app's main settings file, which holds the keyed values. */
    private static final String VALUES = CloudManager.VALUES_FILE;

    private StandInServer server;
    private File served;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        served = Files.createTempDirectory("cloud").toFile();
        server = new StandInServer(served);
        // the host setting points the config server at this machine
        write(context.getFilesDir(), CloudManager.HOST_FILE, "cloud.host=" + server.url() + "\n");
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE, VALUES});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void write(File dir, String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void await(CountDownLatch latch) throws Exception {
        assertTrue("sync did not finish", latch.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void syncFetchesHostsAndValuesThatTheAppThenReads() throws Exception {
        assertEquals("https://shop.example/", UrlConfig.getStickerHost());
        assertEquals(10, FeatureConfig.getMaxItemCount());
        write(served, CloudManager.HOST_FILE, "cloud.host=" + server.url() + "\nsticker.host=" + server.url() + "shop/\n");
        write(served, VALUES, "iHeqWUs=7\nrGx9gmk=not-a-number\n");

        CountDownLatch done = new CountDownLatch(2);
        SettingsFacade.addFileUpdateListener(name -> done.countDown(), VALUES, CloudManager.HOST_FILE);
        CloudManager.trigger(SyncTrigger.MANUAL_SYNC);
        await(done);

        assertEquals(server.url() + "shop/", UrlConfig.getStickerHost());
        assertEquals(7, FeatureConfig.getMaxItemCount());
        // a value that is no number reads as the default
        assertEquals(500, FeatureConfig.getCacheSizeLimit());
    }

    @Test
    public void fileTheServerLacksKeepsItsCopyAndClearedKeysReadDefaults() throws Exception {
        write(context.getFilesDir(), VALUES, "iHeqWUs=3\n");
        CloudManager.notifyChanged(new String[]{VALUES});
        write(served, CloudManager.HOST_FILE, "cloud.host=" + server.url() + "\n");
        CountDownLatch done = new CountDownLatch(1);
        SettingsFacade.addFileUpdateListener(name -> done.countDown(), CloudManager.HOST_FILE);
        CloudManager.trigger(SyncTrigger.MANUAL_SYNC);
        await(done);
        assertEquals(3, FeatureConfig.getMaxItemCount());

        SettingsFacade.INSTANCE.clearKeys("iHeqWUs");
        assertEquals(10, FeatureConfig.getMaxItemCount());
    }

    @Test
    public void ccServiceTellsListenersOfFilesChangedElsewhere() throws Exception {
        CountDownLatch told = new CountDownLatch(1);
        SettingsFacade.addFileUpdateListener(name -> told.countDown(), "face_value_config.json");
        Intent intent = new Intent("raRMDFOXQJuXu").putExtra("c_e_d", new String[]{"face_value_config.json"});
        Robolectric.buildService(CCService.class, intent).create().startCommand(0, 1);
        assertEquals(0, told.getCount());
    }
}
