package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.photo.notify.rule.NewPhotoConfig;
import app.photo.notify.rule.NewPhotoController;
import app.photo.notify.rule.NewPhotoNotifier;
import app.photo.notify.rule.PhotoRuleLoader;
import app.photo.notify.rule.SecondaryRule;

/** New-photo rules: the new-photo rules load from the shipped asset; the start schedules them and keeps the midnight reload queued beside them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PhotoRuleTest {

    @Test
    public void loadsShippedRules() {
        NewPhotoConfig config = new PhotoRuleLoader().getConfig();
        assertTrue(config.isEnable());
        assertEquals(3, config.getGlobal().topLimit);
        SecondaryRule picture = config.getPicture().get(0);
        assertEquals(2, picture.getType());
        // "wifi" is 2, "mobile" 1; triggers "1" and "4"
        assertEquals(Arrays.asList(2, 1), picture.getNetwork());
        assertEquals(Arrays.asList(1, 4), picture.getTrigger());
        SecondaryRule operate = config.getOperate().get(0);
        assertEquals(1, operate.getType());
        assertEquals("xapplink://photoeditor.example/collage", operate.getLink());
        assertEquals(Arrays.asList("09:00", "21:00"), operate.getPeriod().get(0));
        assertEquals("Collage", operate.getNotifies().get(0).getTitle());
    }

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
