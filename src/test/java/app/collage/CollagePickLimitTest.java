package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.album.PickerTaps;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.DeepLinkActivity;
import app.share.MediaSelectActivity;
import com.lanvorio.mmcameracts.R;

/** Collage: the picker the collage link opens takes up to nine photos and says so on a tenth. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CollagePickLimitTest {

    @After
    public void tearDown() {
        AppConfigValues.layers.clear();
    }

    @Test
    public void theCollagePickerCountsUpToNineAndRefusesATenth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        String[] names = new String[10];
        for (int i = 0; i < names.length; i++) {
            names[i] = "limit" + i + ".jpg";
        }
        PickerTaps.insertPhotos(app, names);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/collage", from, "sys_notify");
        Intent link = shadowOf(from).getNextStartedActivity();
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            PickerTaps.grid(picker).getChildAt(i).findViewById(R.id.check_view).performClick();
            if (i == 8) {
                TextView counter = PickerTaps.page(picker).getView().findViewById(R.id.tv_select_tips);
                assertEquals("9/9", counter.getText().toString());
                assertNull(ShadowToast.getLatestToast());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("You can select up to 9", tip.getText().toString());
        assertEquals(9, PickerTaps.page(picker).getSelectedPictures().size());
    }
}
