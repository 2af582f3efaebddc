/*
 * Checks the activity guard that TaskManager installs before consent is given. The test resets
 * TaskManager's static flags, registers a callback whose isAllowed reads the stored consent, and
 * starts the manager on the application. An activity missing from getAllowedActivities must be
 * finished on create and reported through onBlocked, while the listed one stays open. After
 * consent is stored, two AppInitializer.init calls must give one onFinished, and a newly created
 * unlisted activity is no longer finished. The events list records the order of all of this.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.common.feature.privacy.PrivacyHelper;
import app.init.AppInitializer;
import app.init.TaskManager;

/** Job 1: before consent the activity guard closes every screen but the allowed ones; agreeing runs the deferred start once. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {

    public static class AllowedActivity extends Activity {
    }

    public static class OtherActivity extends Activity {
    }

    @Test
    public void guardBlocksUntilAgreedThenAgreeingStartsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: the guard is not registered yet and the deferred start has not run.
        TaskManager.started.set(false);
        // Both flags are static, so they are cleared here, before start is called, instead of
        // keeping whatever an earlier start set.
        TaskManager.launched.set(false);
        List<String> events = new ArrayList<>();
        TaskManager.setCallback(new TaskManager.TaskCallback() {
            @Override
            public boolean isAllowed() {
                // Consent is read on each call rather than cached here, so the later setAgreed
                // changes the answer without registering again.
                return PrivacyHelper.Companion.isAgreed(app);
            }

            @Override
            public void onFinished() {
                events.add("agreed");
            }

            @Override
            public Class<? extends Activity>[] getAllowedActivities() {
                // Only AllowedActivity is exempt; OtherActivity is the one expected to be
                // finished.
                return new Class[]{AllowedActivity.class};
            }

            @Override
            public void onBlocked(Context context) {
                // Records the blocked class's simple name, so the final list shows which screen
                // was closed.
                events.add("blocked " + context.getClass().getSimpleName());
            }
        });
        TaskManager.start(app);

        // create() is enough here, because the guard's effect is checked through isFinishing right
        // after creation.
        ActivityController<OtherActivity> other = Robolectric.buildActivity(OtherActivity.class).create();
        assertTrue(other.get().isFinishing());
        ActivityController<AllowedActivity> allowed = Robolectric.buildActivity(AllowedActivity.class).create();
        assertFalse(allowed.get().isFinishing());

        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        // A second call: events must still hold a single "agreed", which shows the deferred start
        // runs once.
        AppInitializer.init(app);
        assertFalse(Robolectric.buildActivity(OtherActivity.class).create().get().isFinishing());
        // One blocked entry from before consent, then exactly one agreed entry despite the two
        // init calls.
        assertEquals(List.of("blocked OtherActivity", "agreed"), events);
    }
}
