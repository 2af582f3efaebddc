package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.album.PickerTaps;
import app.attribution.UserAttributionManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.init.TaskManager;
import app.share.EditV2Activity;
import app.share.MainActivity2;
import app.share.MediaSelectActivity;
import app.share.SplashActivity;
import com.lanvorio.mmcameracts.R;

/** Plain home, exit flow and portrait edit: the natural user's home opens with three tabs, a tab click switches the page, two quick backs close it; its editor button edits a picked photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlainHomeTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        TaskManager.launched.set(false);
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        PrivacyHelper.setAgreed(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.NATURAL);
    }

    @After
    public void tearDown() {
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
    }

    /** The launcher opens the splash, which sends a natural user to the plain home. */
    private MainActivity2 openHome() throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int i = 0; i < 300 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), started.getComponent().getClassName());
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void startOpensTabbedHomeAndDoubleBackExits() throws Exception {
        MainActivity2 home = openHome();
        ViewPager2 pager = home.findViewById(R.id.main_view_pager2);
        assertEquals(3, pager.getAdapter().getItemCount());
        home.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theEditorButtonOpensThePickedPhotoInTheEditorOnItsTool() throws Exception {
        File[] photos = PickerTaps.insertPhotos(app, "me.jpg");
        MainActivity2 home = openHome();
        home.findViewById(R.id.iv_blur).performClick();

        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick).setup().get();
        PickerTaps.tapPicture(picker, 0);

        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditV2Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photos[0].getPath(), edit.getStringExtra("image_path"));
        assertEquals(10006, edit.getIntExtra("target_id", 0));
    }
}
