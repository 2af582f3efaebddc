package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.album.PickerTaps;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.share.DeepLinkActivity;
import app.share.GrowOldActivity;
import app.share.MediaSelectActivity;
import app.share.TricksActivity;
import app.trick.select.AdCache;
import app.trick.select.AdLoader;
import app.trick.select.FilterGroup;
import app.trick.select.TrickSelectFragment;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;
import com.bramerel.edit.gallery.widget.crop.AlbumCropView;

/** Magic tricks: the link to a trick opens its list; the transform tap opens the picker, the picked photo is cropped to 3:4 and previewed; back returns to the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class TrickPickToPreviewTest {

    @After
    public void tearDown() {
        AppConfigValues.INSTANCE.getLayers().clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The home's play card opens the trick's link, which leads through the unlock page to the trick page. */
    private static TricksActivity openTrick(String function) {
        Application context = RuntimeEnvironment.getApplication();
        // a process whose user has agreed: the start that waits for consent runs (it registers the picker)
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(context);
        AppInitializer.init(context);
        GrowOldActivity.lastClickTime = 0;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/function_play?function=" + function + "&sub_type=old&gender=male", home, "home");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GrowOldActivity unlock = Robolectric.buildActivity(GrowOldActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        Intent tricks = shadowOf(unlock).getNextStartedActivity();
        assertEquals(TricksActivity.class.getName(), tricks.getComponent().getClassName());
        return Robolectric.buildActivity(TricksActivity.class, tricks).setup().get();
    }

    @Test
    public void pickedPhotoIsCroppedAndPreviewedAndBackReturnsToList() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // my photo, wider than the trick's 3:4, in the phone's gallery
        File photo = PickerTaps.insertPhotos(context, "trick-face.jpg")[0];
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        TricksActivity activity = openTrick("magic_age");
        FilterGroup host = (FilterGroup) activity.getSupportFragmentManager().findFragmentById(R.id.tricks_container);
        TrickSelectFragment list = (TrickSelectFragment) host.currentFragment;
        waitFor(() -> list.selectedItem != null);
        assertNotNull(list.selectedItem);
        list.getView().findViewById(R.id.tvTransformation).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(60001, pick.requestCode);
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick.intent).setup().get();
        PickerTaps.tapPicture(picker, 0);

        // the crop page shows the photo in its 3:4 frame; "done" crops it
        ShadowActivity.IntentForResult cropStart = shadowOf((Activity) picker).getNextStartedActivityForResult();
        AlbumCropActivity crop = Robolectric.buildActivity(AlbumCropActivity.class, cropStart.intent).setup().get();
        AlbumCropView frame = crop.findViewById(R.id.fl_crop_view);
        waitFor(() -> frame.getCurrentImage() != null);
        crop.findViewById(R.id.iv_finish).performClick();
        waitFor(crop::isFinishing);
        assertTrue(crop.isFinishing());

        // the host hands each page's answer to the page that asked
        shadowOf((Activity) picker).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(60001, shadowOf((Activity) picker).getResultCode());
        shadowOf(activity).receiveResult(pick.intent, 60001, shadowOf((Activity) picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        AdLoader preview = (AdLoader) host.currentFragment;
        assertEquals(list.selectedItem.getId(), preview.getArguments().getString("extra_id"));
        Drawable shown = ((ImageView) preview.getView().findViewById(R.id.iv_tricks_preview)).getDrawable();
        assertEquals(150, shown.getIntrinsicWidth());
        assertEquals(200, shown.getIntrinsicHeight());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.currentFragment instanceof TrickSelectFragment);
        assertFalse(activity.isFinishing());
    }

    /** The face-score trick has its own list page, whose transform tap also asks the picker for the photo. */
    @Test
    public void faceScoreTrickUsesItsListPage() {
        TricksActivity activity = openTrick("magic_face_value");
        FilterGroup host = (FilterGroup) activity.getSupportFragmentManager().findFragmentById(R.id.tricks_container);
        AdCache list = (AdCache) host.currentFragment;
        list.getView().findViewById(R.id.tvTransformation).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(60001, pick.requestCode);
    }
}
