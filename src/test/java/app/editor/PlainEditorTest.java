package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.crop.ui.CropFragment;
import app.camerax.ui.databinding.ClippingFragmentBinding;
import app.camerax.ui.databinding.EnhanceFragmentBinding;
import app.gallery.media.model.Photo;
import app.photo.enhance.util.PhotoEnhanceFragment;

/** Plain editor, the plain editor's tools on a picked photo: enhance (a slider brightens it) and crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlainEditorTest {

    private static Photo writePhoto(Bitmap src) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Photo(1, 1, "camera", 0L, 0L, Uri.fromFile(file), file.length());
    }

    @Test
    public void brightnessSliderBrightensThePhotoAndTabsSwitchSliders() throws Exception {
        Bitmap grey = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoEnhanceFragment fragment = PhotoEnhanceFragment.factory.newInstance(writePhoto(grey));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "EditFragment").commitNow();
        EnhanceFragmentBinding binding = fragment.getBinding();
        Bitmap opened = fragment.getBitmap();
        assertEquals(Color.rgb(100, 100, 100), opened.getPixel(4, 4));
        assertSame(opened, ((BitmapDrawable) binding.cropImageView.getDrawable()).getBitmap());

        binding.seekbarBrightness.setProgress(128 + 50);
        fragment.onStopTrackingTouch(binding.seekbarBrightness);
        PhotoEnhanceFragment.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();

        Bitmap brighter = fragment.getBitmap();
        assertNotSame(opened, brighter);
        assertEquals(Color.rgb(150, 150, 150), brighter.getPixel(4, 4));
        assertSame(brighter, ((BitmapDrawable) binding.cropImageView.getDrawable()).getBitmap());

        binding.layoutTab.check(binding.buttonContrast.getId());
        assertEquals(View.GONE, binding.seekbarBrightness.getVisibility());
        assertEquals(View.VISIBLE, binding.seekbarContrast.getVisibility());
    }

    @Test
    public void cropCutsTheChosenRatioFromTheTurnedPhoto() throws Exception {
        // 40x20: left half red, right half blue.
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                src.setPixel(x, y, Color.BLUE);
            }
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CropFragment fragment = CropFragment.Companion.newInstance(writePhoto(src));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "EditFragment").commitNow();
        ClippingFragmentBinding binding = fragment.getBinding();
        assertEquals(40, fragment.getBitmap().getWidth());

        binding.button1.performClick();
        Bitmap square = fragment.getBitmap();
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());
        assertEquals(Color.RED, square.getPixel(2, 10));
        assertEquals(Color.BLUE, square.getPixel(17, 10));

        binding.layoutTab.check(binding.buttonRotation.getId());
        assertEquals(View.GONE, binding.layoutCrop.getVisibility());
        assertEquals(View.VISIBLE, binding.layoutRotation.getVisibility());
        // Turned right the red half is on top; the 1:1 frame is then the middle 20x20.
        binding.ratationRight.performClick();
        Bitmap turned = fragment.getBitmap();
        assertEquals(20, turned.getWidth());
        assertEquals(Color.RED, turned.getPixel(10, 2));
        assertEquals(Color.BLUE, turned.getPixel(10, 17));
    }
}
