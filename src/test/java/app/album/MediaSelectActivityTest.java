package app.album;

import app.core.common.feature.privacy.PrivacyHelper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import ads.banner.FrameOverlay;
import app.deeplink.DeepLinkManager;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.DeepLinkActivity;
import app.share.MediaSelectActivity;
import belveTo.CutoutEditActivity;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;

/** Media picker and picked-photo preview and crop: the picker lists the photos of MediaStore; a tap on a photo opens it as the caller asked (crop or preview), or hands it to another app's photo pick. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MediaSelectActivityTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
    }

    @After
    public void tearDown() {
        AppConfigValues.layers.clear();
    }

    @Test
    public void theCutoutEditorsPhotoChoiceCropsTheTappedPhoto() throws Exception {
        File[] photos = PickerTaps.insertPhotos(app, "c1.jpg");
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        CutoutEditActivity.startForResult(editor, 1010, 1, 1);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick).setup().get();

        PickerTaps.tapPicture(picker, 0);

        Intent next = shadowOf((Activity) picker).getNextStartedActivityForResult().intent;
        assertEquals(AlbumCropActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photos[0].getPath(), next.getStringExtra("image_path"));
    }

    @Test
    public void anotherAppsPhotoPickGetsTheTappedPhoto() throws Exception {
        File[] photos = PickerTaps.insertPhotos(app, "p.jpg");
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(pick, 0);
        assertEquals(1, handlers.size());
        assertEquals(MediaSelectActivity.class.getName(), handlers.get(0).activityInfo.name);
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick.setClassName(app, handlers.get(0).activityInfo.name)).setup().get();

        PickerTaps.tapPicture(picker, 0);

        assertEquals(Activity.RESULT_OK, shadowOf((Activity) picker).getResultCode());
        assertEquals(photos[0].getName(), shadowOf((Activity) picker).getResultIntent().getData().getLastPathSegment());
    }

    @Test
    public void inThePhotoPickerOfALinkATapPreviewsThePhoto() throws Exception {
        PickerTaps.insertPhotos(app, "a.jpg", "b.jpg");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.openDeepLink("xapplink://photoeditor.example/select_photo?EDIT_MODE=1", from, "home_page");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();

        PickerTaps.tapPicture(picker, 1);

        Intent next = shadowOf((Activity) picker).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A screen with one cell for the cutout guide to point at. */
    private static View cell(Activity activity) {
        FrameLayout grid = new FrameLayout(activity);
        View cell = new View(activity);
        grid.addView(cell, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(grid);
        return cell;
    }

    @Test
    public void aCutoutGuideClosedByATapBesideItLetsTheNextPickerShowItsGuide() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        FrameOverlay guide = new FrameOverlay();
        guide.bindView(cell(first));
        long now = SystemClock.uptimeMillis();
        guide.overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 400, 0));
        guide.overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 400, 0));
        assertFalse(guide.isVisible());

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        FrameOverlay next = new FrameOverlay();
        next.bindView(cell(second));
        assertTrue(next.isVisible());
    }
}
