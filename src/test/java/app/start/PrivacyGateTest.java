package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.common.feature.privacy.PrivacyHelper;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.SplashActivity;

/** Before consent the app's activity guard closes every screen but the splash and its policy pages and sends the user to the splash; agreeing lifts it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {

    public static class OtherActivity extends Activity {
    }

    @Test
    public void guardBlocksUntilAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        // a new process, as the Application starts it: the guard is registered, consent not given
        TaskManager.started.set(false);
        TaskManager.launched.set(false);
        TaskManager.start(app);

        assertTrue(Robolectric.buildActivity(OtherActivity.class).create().get().isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        assertFalse(Robolectric.buildActivity(OtherActivity.class).create().get().isFinishing());
    }
}
