package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.album.model.ReadOnlyOptions;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;
import com.bramerel.edit.gallery.widget.crop.AlbumCropView;
import com.lanvorio.mmcameracts.R;

/** Picked-photo preview and crop: a picked photo is cropped to the ratio that the picker's options ask for and handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumCropTest {

    @After
    public void tearDown() {
        AppConfigValues.layers.clear();
    }

    private static String photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked_" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    private static ActivityController<AlbumCropActivity> open(String path, int aspectX, int aspectY) {
        app.core.common.feature.privacy.PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        AppConfigValues.layers.add(new AlbumSelector(new ReadOnlyOptions.OptionsBuilder()
                .setCrop(true, aspectX, aspectY).setSelectable(true).build()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumCropActivity.class).putExtra("image_path", path);
        return Robolectric.buildActivity(AlbumCropActivity.class, intent).setup();
    }

    /** Lets the background decode and the main-thread steps after it run, until done says so. */
    private static void settle(AlbumCropActivity activity, long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cropsAWidePhotoToTheSquareTheOptionsAskForAndReturnsIt() throws Exception {
        AlbumCropActivity activity = open(photo(400, 200), 1, 1).get();
        AlbumCropView cropView = activity.findViewById(R.id.fl_crop_view);
        settle(activity, 3000, () -> cropView.getCurrentImage() != null);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_finish).performClick();
        settle(activity, 3000, activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(5000, shadow.getResultCode());
        String cropped = shadow.getResultIntent().getData().toString();
        Bitmap result = BitmapFactory.decodeFile(cropped);
        assertNotNull(result);
        assertEquals(result.getWidth(), result.getHeight());
        assertEquals(200, result.getHeight());
    }

    @Test
    public void aPhotoAlreadyOfTheRatioIsReturnedWithoutTheCropFrame() throws Exception {
        AlbumCropActivity activity = open(photo(300, 300), 1, 1).get();
        settle(activity, 3000, activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(5000, shadowOf(activity).getResultCode());
        assertTrue(new File(shadowOf(activity).getResultIntent().getData().toString()).exists());
    }

    @Test
    public void anUnreadablePhotoLeavesTheScreenOpen() throws Exception {
        AlbumCropActivity activity = open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg").getAbsolutePath(), 1, 1).get();
        settle(activity, 500, activity::isFinishing);
        assertFalse(activity.isFinishing());
    }
}
