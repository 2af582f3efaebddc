package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.lanvorio.mmcameracts.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.album.PickerTaps;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.DeepLinkActivity;
import app.share.GrowOldActivity;
import app.share.MediaSelectActivity;
import app.share.TricksActivity;
import app.trick.select.TrickPreviewFragment;
import app.trick.select.TricksFragment;
import app.trick.select.TrickSelectFragment;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;
import com.bramerel.edit.gallery.widget.crop.AlbumCropView;

/** Magic tricks as a user reaches them: the play link through the unlock page to a trick; my photo picked and cropped for it. */
final class TrickTaps {
    private TrickTaps() {
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The home's play card opens the trick's link, which leads through the unlock page to the trick page. */
    static TricksActivity openTrick(String function) {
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

    /**
     * My photo (400x200, wider than the trick's 3:4) in the phone's gallery; the list's transform tap, a tap
     * on it in the picker and "done" on the crop page. The host hands each page's answer to the page that
     * asked. Answers the trick's preview page.
     */
    static TrickPreviewFragment pickMyPhoto(TricksActivity activity) throws Exception {
        // FileProvider keeps the folders of the first app it served for the whole process.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File photo = PickerTaps.insertPhotos(activity.getApplication(), "trick-face.jpg")[0];
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        TricksFragment host = (TricksFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tricks_container);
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

        shadowOf((Activity) picker).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(60001, shadowOf((Activity) picker).getResultCode());
        shadowOf(activity).receiveResult(pick.intent, shadowOf((Activity) picker).getResultCode(), shadowOf((Activity) picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return (TrickPreviewFragment) host.currentFragment;
    }
}
