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
import android.net.Uri;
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

/** Magic tricks: the route to the age trick, its list, a trick picked, the transform tap opens the picker, the picked photo is previewed; back returns to the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class TrickPickToPreviewTest {

    @After
    public void tearDown() {
        AppConfigValues.INSTANCE.getLayers().clear();
    }

    @Test
    public void pickedPhotoIsPreviewedAndBackReturnsToList() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // a process whose user has agreed: the start that waits for consent runs (it registers the picker)
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(context);
        AppInitializer.init(context);
        // the route (as the home's play cards open it) leads through the unlock page to the trick page
        GrowOldActivity.lastClickTime = 0;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/function_play?function=magic_age&sub_type=old&gender=male", home, "home");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GrowOldActivity unlock = Robolectric.buildActivity(GrowOldActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        Intent tricks = shadowOf(unlock).getNextStartedActivity();
        assertEquals(TricksActivity.class.getName(), tricks.getComponent().getClassName());
        TricksActivity activity = Robolectric.buildActivity(TricksActivity.class, tricks).setup().get();
        FilterGroup host = (FilterGroup) activity.getSupportFragmentManager().findFragmentById(R.id.tricks_container);
        TrickSelectFragment list = (TrickSelectFragment) host.currentFragment;

        long end = System.currentTimeMillis() + 5000;
        while (list.selectedItem == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(list.selectedItem);
        list.getView().findViewById(R.id.tvTransformation).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(60001, pick.requestCode);

        File photo = new File(context.getCacheDir(), "trick-face.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the picker answers under the request code, with the photo's uri
        shadowOf(activity).receiveResult(pick.intent, 60001, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        AdLoader preview = (AdLoader) host.currentFragment;
        assertEquals(Uri.fromFile(photo).toString(), preview.getArguments().getString("image_path"));
        assertEquals(list.selectedItem.getId(), preview.getArguments().getString("extra_id"));
        ImageView shown = preview.getView().findViewById(R.id.iv_tricks_preview);
        assertEquals(40, shown.getDrawable().getIntrinsicWidth());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.currentFragment instanceof TrickSelectFragment);
        assertFalse(activity.isFinishing());
    }

    /** The face-score trick has its own list page, whose transform tap also asks the picker for the photo. */
    @Test
    public void faceScoreTrickUsesItsListPage() {
        Application context = RuntimeEnvironment.getApplication();
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(context);
        AppInitializer.init(context);
        Intent intent = new Intent(context, TricksActivity.class).putExtra("extra_type", "magic_face_value");
        TricksActivity activity = Robolectric.buildActivity(TricksActivity.class, intent).setup().get();
        FilterGroup host = (FilterGroup) activity.getSupportFragmentManager().findFragmentById(R.id.tricks_container);
        AdCache list = (AdCache) host.currentFragment;
        list.getView().findViewById(R.id.tvTransformation).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(60001, pick.requestCode);
    }
}
