package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.common.feature.privacy.PrivacyHelper;
import app.attribution.UserAttributionManager;
import app.init.TaskManager;
import app.share.MainActivity2;
import app.share.SplashActivity;
import com.bramerel.edit.free.CameraTinkerApplication;
import com.lanvorio.mmcameracts.R;

/** Privacy consent and splash: from the launcher, a first start shows the privacy agreement; agreeing stores consent and the attribution split leads a natural user to the plain home. */
@RunWith(RobolectricTestRunner.class)
public class SplashAgreementTest {

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstStartAgreeLeadsToThePlainHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CameraTinkerApplication);
        // A new process: the deferred start has not run and no attribution is cached.
        TaskManager.launched.set(false);
        UserAttributionManager.prefs = null;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.btn_agree).performClick();
        assertTrue(PrivacyHelper.Companion.isAgreed(app));

        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
