package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import app.camera.ClickGuard;
import app.core.common.feature.privacy.PrivacyHelper;
import app.home.edit.mosaic.tool.util.PixelateBitmap;
import app.page.BasePage;
import app.share.EditV2Activity;
import app.ui.panel.brush.BrushPanel;

/** Adjust tools and portrait edit: the portrait menu's tool pages opened in the editor change the edited picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustHostTest {

    private ActivityController<EditV2Activity> controller;
    private Bitmap photo;

    @Before
    public void setUp() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        resetClickGuard();
        // 40x20: red left half, blue right half.
        photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF0000FF);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                photo.setPixel(x, y, 0xFFFF0000 | x * 12 << 8);
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        resetClickGuard();
    }

    private static void resetClickGuard() throws Exception {
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private EditV2Activity open(int sectionId) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "adjust.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = EditV2Activity.buildIntent(RuntimeEnvironment.getApplication(), file.getAbsolutePath(), "home", "home", sectionId);
        controller = Robolectric.buildActivity(EditV2Activity.class, intent).setup();
        return controller.get();
    }

    /** Drags across the edited picture along its middle row, from x 2 to its width less 2, in view coordinates. */
    private static void stroke(EditV2Activity editor) {
        ImageView image = editor.imageView;
        float y = editor.bitmap.getHeight() / 2f;
        float[] from = {2, y, editor.bitmap.getWidth() - 2, y};
        image.getImageMatrix().mapPoints(from);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0] + image.getPaddingLeft(), from[1] + image.getPaddingTop(), 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, from[2] + image.getPaddingLeft(), from[3] + image.getPaddingTop(), 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, from[2] + image.getPaddingLeft(), from[3] + image.getPaddingTop(), 0));
    }

    private static void confirm(EditV2Activity editor) {
        ((BasePage<?>) editor.openPage).view.findViewById(R.id.amz).performClick();
    }

    @Test
    public void mosaicStrokePaintsThePixelatedPicture() throws Exception {
        EditV2Activity editor = open(10008);
        Bitmap before = editor.bitmap;
        Bitmap preview = PixelateBitmap.pixelate(before, null, 10);
        int y = before.getHeight() / 2;
        stroke(editor);
        confirm(editor);
        assertNull(editor.openPage);
        assertEquals(before, editor.undoStack.get(0));
        // along the stroke each pixel is the colour of its 10px block
        assertEquals(preview.getPixel(12, y), editor.bitmap.getPixel(12, y));
        assertEquals(preview.getPixel(12, y), editor.bitmap.getPixel(18, y + 2));
        assertNotEquals(before.getPixel(12, y), editor.bitmap.getPixel(12, y));
    }

    @Test
    public void colourBrushPaintsInTheDefaultColourAndTheEraserPaintsThePictureBack() throws Exception {
        EditV2Activity editor = open(10009);
        Bitmap before = editor.bitmap;
        int y = before.getHeight() / 2;
        int[] colours = editor.getResources().getIntArray(R.array.f);
        BrushPanel page = (BrushPanel) editor.openPage;
        stroke(editor);
        assertEquals(colours[0], ((EditV2Activity.StrokeHost) page.data).strokes.getPixel(30, y));
        assertNotEquals(colours[0], before.getPixel(30, y));
        page.tabLayout.getChildAt(1).performClick();
        stroke(editor);
        confirm(editor);
        assertEquals(before, editor.undoStack.get(0));
        assertEquals(before.getPixel(30, y), editor.bitmap.getPixel(30, y));
    }

    @Test
    public void cropRatioCropsTheCentre() throws Exception {
        EditV2Activity editor = open(10010);
        Bitmap before = editor.bitmap;
        int h = before.getHeight();
        ((BasePage<?>) editor.openPage).view.findViewById(R.id.kx).performClick();
        confirm(editor);
        assertEquals(h, editor.bitmap.getWidth());
        assertEquals(h, editor.bitmap.getHeight());
        // the square is the picture's centre: red on the left, blue on the right
        assertEquals(before.getPixel((before.getWidth() - h) / 2, 5), editor.bitmap.getPixel(0, 5));
        assertEquals(0xFF0000FF, editor.bitmap.getPixel(h - 1, 5));
    }

    @Test
    public void portraitBlurBlursThePicture() throws Exception {
        EditV2Activity editor = open(10013);
        Bitmap before = editor.bitmap;
        BasePage<?> page = (BasePage<?>) editor.openPage;
        ((SeekBar) page.view.findViewById(com.filter.camera.lite.R.id.size_seek_bar)).setProgress(40);
        confirm(editor);
        assertEquals(before, editor.undoStack.get(0));
        // at the red/blue border the blur mixes both halves
        int mixed = editor.bitmap.getPixel(before.getWidth() / 2, 10);
        assertTrue((mixed >> 16 & 0xff) > 0 && (mixed & 0xff) > 0 && (mixed & 0xff) < 0xff);
    }
}
