package app.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.core.common.feature.privacy.PrivacyHelper;
import app.share.PhotoPreviewActivity;

/** The photo preview pages through the camera folder's photos, newest first, and hands back the one shown. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void put(String path, long taken) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        v.put("mime_type", "image/jpeg");
        v.put("bucket_id", 1L);
        v.put("bucket_display_name", "Camera");
        v.put("date_added", taken / 1000);
        v.put("date_modified", taken / 1000);
        v.put("datetaken", taken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Test
    public void confirmHandsBackTheShownCameraPhoto() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        put("/sdcard/DCIM/Camera/old.jpg", 1_000_000L);
        put("/sdcard/Pictures/Screenshots/shot.jpg", 3_000_000L);
        put("/sdcard/DCIM/Camera/new.jpg", 2_000_000L);

        // nothing starts the page, so the manifest doesn't name it: it gets the theme its screens use
        ActivityController<PhotoPreviewActivity> controller = Robolectric.buildActivity(PhotoPreviewActivity.class);
        PhotoPreviewActivity page = controller.get();
        page.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        TextView indicator = page.findViewById(R.id.i7);
        waitFor(() -> "1/2".contentEquals(indicator.getText()));

        assertEquals("1/2", indicator.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.abl).getVisibility());
        page.findViewById(R.id.i4).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("/sdcard/DCIM/Camera/new.jpg", result.getStringExtra("imagepath"));
    }
}
