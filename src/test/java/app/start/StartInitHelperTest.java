package app.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowDialog;

import app.attribution.UserAttributionManager;
import app.device.oaid.DeviceIdManager;
import app.init.TaskManager;
import app.report.EventReporter;
import app.share.SplashActivity;
import com.lanvorio.mmcameracts.R;
import oaid.provider.ReceiverIdProvider;

/** Consent given on the splash, the start's init helper registers the advertising-id provider and the events' sink. */
@RunWith(RobolectricTestRunner.class)
public class StartInitHelperTest {

    @Test
    public void consentRegistersIdProviderAndEventSink() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceIdManager.getInstance().provider = null;
        EventReporter.sink = null;
        TaskManager.launched.set(false);
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(SplashActivity.class, launch).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(DeviceIdManager.getInstance().provider);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(DeviceIdManager.getInstance().provider instanceof ReceiverIdProvider);
            assertNotNull(EventReporter.getSink());
        } finally {
            UserAttributionManager.prefs = null;
        }
    }
}
