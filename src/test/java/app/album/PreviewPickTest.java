package app.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.attribution.UserAttributionManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.share.GuideActivity;
import app.share.MainActivity;
import app.share.MediaSelectActivity;
import belveTo.CutoutEditActivity;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;
import com.lanvorio.mmcameracts.R;

/** Picked-photo preview: in the newcomer guide's picker, the photo checked in its preview goes on with "done". */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreviewPickTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        PrivacyHelper.setAgreed(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
    }

    @After
    public void tearDown() {
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        AppConfigValues.pictures = null;
    }

    /** The latest page of that kind started (the unnatural user's splash also opens over the pages). */
    private Intent started(Class<?> page) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !page.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void thePhotoCheckedInThePreviewGoesToTheCutoutEditor() throws Exception {
        File[] photos = PickerTaps.insertPhotos(app, "me.jpg");
        // A new user's home: the benefits dialog, the trial screen, and back on the home the guide screen.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, started(GuideActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        guide.findViewById(R.id.tvTry).performClick();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started(MediaSelectActivity.class)).setup().get();
        PickerTaps.tapPicture(picker, 1);

        Intent open = started(AlbumPreviewActivity.class);
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, open).setup().get();
        preview.findViewById(R.id.preview_check).performClick();
        preview.findViewById(R.id.preview_next).performClick();
        // The host hands the preview's answer to the picker.
        shadowOf(picker).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Intent edit = started(CutoutEditActivity.class);
        assertEquals(photos[0].getPath(), edit.getStringExtra("image_path"));
    }
}
