package app.notify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.photo.notify.rule.NewPhotoController;
import app.photo.notify.rule.NewPhotoNotifier;

/** New-photo rules (their schedule): the start loads the shipped rules and keeps the midnight reload queued beside them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PhotoRuleScheduleTest {

    @Test
    public void theStartQueuesTheMidnightReload() {
        // as the app's start coroutine does
        NewPhotoNotifier.companion.getInstance().init(RuntimeEnvironment.getApplication());
        NewPhotoController controller = (NewPhotoController) NewPhotoNotifier.getInstance();
        shadowOf(controller.thread.getLooper()).idle();
        assertTrue(controller.handler.hasMessages(1002));
        assertTrue(controller.handler.hasMessages(1003));
    }
}
