package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.FragmentActivity;

import app.ui.page.camera.storage.StorageUtils;
import app.gallery.media.model.Photo;
import app.share.PhotoEditActivity2;
import app.sticker.edit.StickerEditFragment;
import graffiti.brush.fragment.GraffitiFragment;
import com.lanvorio.mmcameracts.R;

/** Plain editor, the plain editor: a tool is chosen in the opening dialog, applied, and the result saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivity2Test {

    private static Photo writePhoto(int color) throws Exception {
        Bitmap src = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        src.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Photo(1, 1, "camera", 0L, 0L, Uri.fromFile(file), file.length());
    }

    @Test
    public void grayscaleEffectIsSavedToTheGallery() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity2.class)
                .putExtra("Photo", writePhoto(Color.rgb(200, 40, 40)));
        PhotoEditActivity2 activity = Robolectric.buildActivity(PhotoEditActivity2.class, intent).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        org.robolectric.Shadows.shadowOf(dialog).clickOnItem(0); // Effect
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("EditFragment");
        RecyclerView recycler = fragment.requireView().findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 200);
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick(); // Grayscale

        activity.getBinding().generateButton.performClick();
        assertEquals("Photo save succeeded", ShadowToast.getTextOfLatestToast());
        File[] saved = StorageUtils.getDcimCameraDir().listFiles();
        assertEquals(1, saved.length);
        int pixel = BitmapFactory.decodeFile(saved[0].getPath()).getPixel(20, 20);
        // Grey: the three channels are (nearly) equal after the JPEG round trip.
        assertTrue(Math.abs(Color.red(pixel) - Color.blue(pixel)) < 6);
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 6);
    }

    private static void swipe(android.view.View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 35, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 35, y, 0));
    }

    @Test
    public void graffitiBrushPaintsAndEraserRestoresThePhoto() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GraffitiFragment fragment = GraffitiFragment.newInstance(writePhoto(Color.WHITE));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "EditFragment").commitNow();
        android.view.View drawView = fragment.getBinding().drawView;

        swipe(drawView, 20);
        assertEquals(0xFF5D5D5D, fragment.getBitmap().getPixel(20, 20));
        assertEquals(Color.WHITE, fragment.getBitmap().getPixel(20, 5));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        fragment.getBinding().buttonEraser.performClick();
        swipe(drawView, 20);
        assertEquals(Color.WHITE, fragment.getBitmap().getPixel(20, 20));
    }

    @Test
    public void tappedStickerIsDrawnOnTheMiddleOfThePhoto() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StickerEditFragment fragment = StickerEditFragment.FACTORY.newInstance(writePhoto(Color.WHITE));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "EditFragment").commitNow();
        RecyclerView recycler = fragment.getBinding().recycler;
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 200);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();

        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.nc_camerax_sticker_1);
        Bitmap result = fragment.getBitmap();
        assertEquals(40, result.getWidth());
        int x = (40 - sticker.getWidth()) / 2 + sticker.getWidth() / 2;
        assertEquals(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2) | 0xFF000000, result.getPixel(x, x) | 0xFF000000);
        assertEquals(Color.WHITE, result.getPixel(0, 0));
        assertEquals(1, fragment.getBinding().image.getChildCount() - 1);
    }
}
