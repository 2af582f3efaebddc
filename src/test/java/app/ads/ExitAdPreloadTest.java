package app.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import ad.loader.ExitAppAdHelper;
import app.attribution.UserAttributionManager;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.MainActivity;

/** The commercial home's exit interstitial: the home's start asks for it under the ad id that the cloud config gives its slot. */
@RunWith(RobolectricTestRunner.class)
public class ExitAdPreloadTest {
    @Test
    public void homeStartPreloadsTheExitAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), CloudManager.VALUES_FILE))) {
            out.write("110=exit_pos\n".getBytes("UTF-8"));
        }
        CloudManager.notifyFileUpdated(CloudManager.VALUES_FILE);
        // A new process: nothing was asked for yet.
        ExitAppAdHelper.adPosition = null;
        ExitAppAdHelper.positionId = null;
        UserAttributionManager.prefs = null;
        PrivacyHelper.setAgreed(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);

        try {
            Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();

            assertEquals("exit_pos", ExitAppAdHelper.INSTANCE.getPositionId());
        } finally {
            // the attribution store is kept per process
            UserAttributionManager.prefs = null;
        }
    }
}
