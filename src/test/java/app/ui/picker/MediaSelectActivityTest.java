/*
 * Checks the photo picker against a Robolectric content provider registered under the media
 * authority. One JPEG row is inserted, the picker is opened with crop options, and its album
 * selector is taken as the last AppConfigValues layer. The recent-photos listing is polled until
 * that row shows up, and picking it must start the crop activity for a result with the same path.
 */
package app.ui.picker;

import app.core.common.feature.privacy.PrivacyHelper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.album.FakeMediaStore;
import app.album.model.MediaType2;
import app.album.model.Picture;
import app.album.model.ReadOnlyOptions;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.share.MediaSelectActivity;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

/** Job 11: the picker opens over the pictures in MediaStore, and a pick goes to the next step. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MediaSelectActivityTest {

    @Test
    public void opensOverMediaStoreAndAPickGoesToTheCropStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        // MediaStore uris use the "media" authority, so registering FakeMediaStore there sends the
        // insert below and the picker's queries to it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        File photo = new File(app.getCacheDir(), "c1.jpg");
        // createNewFile returns false when the file already exists, so a c1.jpg left in the cache
        // would fail this assertion.
        assertTrue(photo.createNewFile());
        ContentValues v = new ContentValues();
        v.put("_data", photo.getPath());
        v.put("mime_type", "image/jpeg");
        v.put("bucket_id", 1L);
        v.put("bucket_display_name", "Camera");
        // Dates are written in seconds, the unit MediaStore's date columns use.
        v.put("date_added", System.currentTimeMillis() / 1000);
        v.put("date_modified", System.currentTimeMillis() / 1000);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);

        // With crop enabled in the options, the test expects a pick to go on to the crop activity.
        ReadOnlyOptions options = new ReadOnlyOptions.OptionsBuilder().setCrop(true, 1, 1).build();
        Intent intent = MediaSelectActivity.Companion.createIntent(app, options);
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, intent).setup().get();
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        // assertSame confirms that the newest layer is this picker's selector before the test
        // drives it.
        assertSame(picker, selector.getAlbumView());

        // The picker's data contract reads MediaStore on its worker thread.
        selector.getDataContract().setMediaType(MediaType2.RECENTPHOTOS, 0);
        List<Picture> recent = null;
        // Polls up to 50 times, 20 ms apart and running the main looper each time, until the list
        // is non-empty; if it never fills, recent.get(0) below fails.
        for (int i = 0; i < 50 && (recent == null || recent.isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            recent = selector.getDataContract().getSelectedPictures();
        }
        assertEquals(photo.getPath(), recent.get(0).getPath());

        // Hands the first picture's path to the selector as the pick; the next activity is
        // expected to be started from the picker.
        selector.handleResult(picker, recent.get(0).getPath());

        Intent next = shadowOf((Activity) picker).getNextStartedActivityForResult().intent;
        assertEquals(AlbumCropActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getPath(), next.getStringExtra("image_path"));
    }
}
