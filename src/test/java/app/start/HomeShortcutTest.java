package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import app.album.PickerTaps;
import app.attribution.UserAttributionManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.DeepLinkActivity;
import app.share.MainActivity;
import app.share.MediaSelectActivity;
import app.share.SplashActivity;
import belveTo.CutoutEditActivity;

/** Commercial home, launcher shortcuts and main camera: a launcher shortcut passes the splash to the commercial home, and a notification reaches a home that is open. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeShortcutTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        TaskManager.launched.set(false);
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
    }

    @After
    public void tearDown() {
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
    }

    @Test
    public void theCutoutShortcutPicksAPhotoForTheCutoutEditor() throws Exception {
        File[] photos = PickerTaps.insertPhotos(app, "me.jpg");
        Intent shortcut = new Intent(app, SplashActivity.class).putExtra("shortcutTag", "shortcutCutout");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
        for (int i = 0; i < 300 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick).setup().get();
        // The grid's first cell is the camera.
        PickerTaps.pickAndGoOn(picker, 1);

        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photos[0].getPath(), edit.getStringExtra("image_path"));
        assertFalse(edit.getBooleanExtra("extra_tag", true));
    }

    @Test
    public void aNotificationToTheOpenHomeOpensItsPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity home = controller.get();

        controller.newIntent(new Intent(app, MainActivity.class)
                .putExtra("notification_extra_tag", "operate")
                .putExtra("extra_title", "Sale")
                .putExtra("extra_url", "https://example.com/sale"));

        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), link.getComponent().getClassName());
        Uri page = link.getData();
        assertEquals("/activities", page.getPath());
        assertEquals("https://example.com/sale", page.getQueryParameter("extra_url"));
    }
}
