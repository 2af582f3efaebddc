package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.gallery.media.AppConfigValues;
import app.share.MediaSelectActivity;
import app.share.TricksActivity;
import app.trick.select.FunctionListFragment;
import app.trick.select.TrickPreviewFragment;
import app.trick.select.TricksFragment;
import app.trick.select.TrickSelectFragment;

/** Magic tricks: the link to a trick opens its list; the transform tap opens the picker, the picked photo is cropped to 3:4 and previewed; back returns to the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class TrickPickToPreviewTest {

    @After
    public void tearDown() {
        AppConfigValues.INSTANCE.getLayers().clear();
    }

    @Test
    public void pickedPhotoIsCroppedAndPreviewedAndBackReturnsToList() throws Exception {
        TricksActivity activity = TrickTaps.openTrick("magic_age");
        TricksFragment host = (TricksFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tricks_container);
        TrickSelectFragment list = (TrickSelectFragment) host.currentFragment;
        TrickPreviewFragment preview = TrickTaps.pickMyPhoto(activity);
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
        TricksActivity activity = TrickTaps.openTrick("magic_face_value");
        TricksFragment host = (TricksFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tricks_container);
        FunctionListFragment list = (FunctionListFragment) host.currentFragment;
        list.getView().findViewById(R.id.tvTransformation).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(60001, pick.requestCode);
    }
}
