/*
 * Checks that LockScreenManager's static button, banner and period configs are filled from the
 * shipped assets, and that onAssetUpdated rereads only the file it names. A copy of
 * lock_screen_button.json written to the files directory leaves the button unchanged when the
 * banner file is announced. It replaces the button once its own name is announced.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.camera.LockScreenManager;

/** Job 57: the lock-screen entries come from the shipped assets; a cloud copy replaces them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LockScreenTest {

    @Test
    public void loadsAssetsThenCloudCopy() throws Exception {
        LockScreenManager manager = LockScreenManager.INSTANCE;
        // titles are cut to five characters
        assertEquals("Camer", LockScreenManager.buttonConfig.title);
        assertEquals(2, LockScreenManager.bannerConfig.items.size());
        assertTrue(LockScreenManager.periodConfig.enable);
        assertEquals(1, LockScreenManager.periodConfig.periods.size());

        Application app = RuntimeEnvironment.getApplication();
        // The cloud copy takes the asset's file name in getFilesDir() and holds only part_one.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "lock_screen_button.json"))) {
            out.write("{\"part_one\":{\"enable\":0,\"title\":\"Clean\"}}".getBytes("UTF-8"));
        }
        // The banner file is announced first, so the button title must stay as it was.
        manager.onAssetUpdated("lock_screen_banner.json");
        assertEquals("Camer", LockScreenManager.buttonConfig.title);
        manager.onAssetUpdated("lock_screen_button.json");
        assertEquals("Clean", LockScreenManager.buttonConfig.title);
        // An enable value of 0 reads as false.
        assertEquals(false, LockScreenManager.buttonConfig.enable);
        // a missing part_two keeps the banner
        assertEquals(2, LockScreenManager.bannerConfig.items.size());
    }
}
