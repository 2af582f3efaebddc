package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.core.common.feature.privacy.PrivacyHelper;
import belveTo.CutoutEditActivity;
import com.lanvorio.mmcameracts.R;

/** Shared images: an image shared from another app opens an editor; the screenshot preview: a screenshot's preview hands it on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareInTest {

    private Application application;
    private File photo;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(application);
        Bitmap bitmap = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        photo = new File(application.getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Intent sent(Class<? extends Activity> receiver) {
        return new Intent(Intent.ACTION_SEND).setClass(application, receiver).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
    }

    @Test
    public void sharedImageOpensTheEditorOrTheCutout() {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ShareReceiverActivity> receiver = Robolectric.buildActivity(ShareReceiverActivity.class, sent(ShareReceiverActivity.class)).setup();
        Intent editor = shadowOf(receiver.get()).getNextStartedActivity();
        assertEquals(EditV2Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), editor.getStringExtra(EditV2Activity.EXTRA_IMAGE_PATH));
        assertTrue(receiver.get().isFinishing());

        CutoutEditActivity.lastClickTime = 0; // the cutout entry ignores a second start within its click delay
        ActivityController<ShareTargetActivity> target = Robolectric.buildActivity(ShareTargetActivity.class, sent(ShareTargetActivity.class)).setup();
        Intent cutout = shadowOf(target.get()).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), cutout.getComponent().getClassName());
        assertEquals(photo.getPath(), cutout.getStringExtra("image_path"));
    }

    @Test
    public void withoutStorageItAsksAndStaysOpenAndAnotherActionCloses() {
        ActivityController<ShareReceiverActivity> receiver = Robolectric.buildActivity(ShareReceiverActivity.class, sent(ShareReceiverActivity.class)).setup();
        assertEquals(PermissionActivity.class.getName(), shadowOf(receiver.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(receiver.get().isFinishing());

        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent view = sent(ShareReceiverActivity.class).setAction(Intent.ACTION_VIEW);
        ActivityController<ShareReceiverActivity> other = Robolectric.buildActivity(ShareReceiverActivity.class, view).setup();
        assertNull(shadowOf(other.get()).getNextStartedActivity());
        assertTrue(other.get().isFinishing());
    }

    @Test
    public void screenshotPreviewSharesToTheChosenTarget() {
        ScreenshotPreviewActivity.launchPreview(application, photo.getPath());
        Intent preview = shadowOf(application).getNextStartedActivity();
        assertEquals(ScreenshotPreviewActivity.class.getName(), preview.getComponent().getClassName());

        ScreenshotPreviewActivity activity = Robolectric.buildActivity(ScreenshotPreviewActivity.class, preview).setup().get();
        // The preview is shown at four tenths of the screenshot's size.
        assertEquals(20, activity.previewImage.getLayoutParams().width);
        activity.findViewById(R.id.a2o).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditV2Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(10003, editor.getIntExtra(EditV2Activity.EXTRA_TARGET_ID, 0));
        assertTrue(activity.isFinishing());
    }
}
