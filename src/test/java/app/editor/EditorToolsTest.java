package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.camera.text.TextEditorActivity;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import app.camera.ClickGuard;
import app.core.common.feature.privacy.PrivacyHelper;
import app.layout.geometry.Point2;
import app.page.BasePage;
import app.section.SectionRegistry;
import app.share.CurveView;
import app.share.EditV2Activity;
import app.share.RgbCurveLayout;

/**
 * Photo editor, adjust tools and text: the editor opened on a photo as ShareHelper opens it; each tool the editor
 * shows changes the picture, undo and redo restore each step, and save writes the changed picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    private ActivityController<EditV2Activity> controller;

    @Before
    public void setUp() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        resetClickGuard();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        SectionRegistry.providers.clear();
    }

    private static void resetClickGuard() throws Exception {
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 400x200 photo: grey on the left half, dark blue on the right. */
    private EditV2Activity open(int sectionId) throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF202080);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, 0xFF808080);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tools.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = EditV2Activity.buildIntent(RuntimeEnvironment.getApplication(), file.getAbsolutePath(), "home", "home", sectionId);
        controller = Robolectric.buildActivity(EditV2Activity.class, intent).setup();
        return controller.get();
    }

    private static void drag(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static View pageView(EditV2Activity editor, int id) {
        return ((BasePage<?>) editor.openPage).view.findViewById(id);
    }

    @Test
    public void stripAdjustBrightensThePictureUndoRedoAndSave() throws Exception {
        EditV2Activity editor = open(0);
        Bitmap before = editor.bitmap;
        RecyclerView strip = editor.toolStrip.recyclerView;
        layout(strip, 2000, 200);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(22022, editor.openPage.getSection().sectionId);
        View bar = pageView(editor, R.id.bw);
        layout(bar, 1000, 100);
        drag(bar, 900, 500, 50);
        pageView(editor, R.id.amz).performClick();
        assertNull(editor.openPage);
        int x = before.getWidth() - 3;
        int blue = editor.bitmap.getPixel(x, 5);
        assertNotEquals(before.getPixel(x, 5), blue);
        assertEquals(before, editor.undoStack.get(0));

        editor.findViewById(R.id.editor_v2_undo).performClick();
        assertEquals(before, editor.bitmap);
        editor.findViewById(R.id.editor_v2_redo).performClick();
        assertEquals(blue, editor.bitmap.getPixel(x, 5));

        editor.findViewById(R.id.editor_v2_save).performClick();
        assertTrue(editor.isFinishing());
        File[] saved = editor.getExternalFilesDir("edit").listFiles();
        Bitmap written = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((written.getPixel(x, 5) >> shift & 0xff) - (blue >> shift & 0xff)) < 8);
        }
    }

    @Test
    public void angleMirrorsThePictureWhenClosed() throws Exception {
        EditV2Activity editor = open(10011);
        Bitmap before = editor.bitmap;
        pageView(editor, R.id.a54).performClick();
        pageView(editor, R.id.j8).performClick();
        idle();
        assertNull(editor.openPage);
        int last = before.getWidth() - 1;
        assertEquals(before.getPixel(last, 5), editor.bitmap.getPixel(0, 5));
        assertEquals(before.getPixel(0, 5), editor.bitmap.getPixel(last, 5));
        editor.undo();
        assertEquals(before, editor.bitmap);
    }

    @Test
    public void redCurveLiftsTheRedOfThePicture() throws Exception {
        EditV2Activity editor = open(10012);
        Bitmap before = editor.bitmap;
        RgbCurveLayout curves = pageView(editor, R.id.qh).findViewById(R.id.qh);
        ((View) curves.tabLayout.getChildAt(1)).performClick();
        CurveView red = curves.getCurveView(1);
        layout(red, 600, 600);
        Point2 at = red.toViewPoint(new Point2(128, 200));
        drag(red, at.getX(), at.getX(), at.getY());
        pageView(editor, R.id.amz).performClick();
        int pixel = editor.bitmap.getPixel(5, 5);
        int old = before.getPixel(5, 5);
        assertTrue((pixel >> 16 & 0xff) > (old >> 16 & 0xff) + 40);
        assertEquals(old & 0xffff, pixel & 0xffff);
    }

    @Test
    public void textWrittenInTheTextEditorGoesOnThePicture() throws Exception {
        EditV2Activity editor = open(10003);
        Bitmap before = editor.bitmap;
        pageView(editor, R.id.bv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        TextEditorActivity text = Robolectric.buildActivity(TextEditorActivity.class, request.intent).setup().get();
        ((android.widget.EditText) text.findViewById(app.font.R.id.edit_text)).setText("Hi");
        resetClickGuard();
        text.findViewById(app.font.R.id.img_save).performClick();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        pageView(editor, R.id.amz).performClick();
        assertNull(editor.openPage);
        assertEquals(before, editor.undoStack.get(0));
        int changed = 0;
        for (int x = 0; x < before.getWidth(); x++) {
            for (int y = 0; y < before.getHeight(); y++) {
                if (editor.bitmap.getPixel(x, y) != before.getPixel(x, y)) {
                    changed++;
                }
            }
        }
        assertTrue(changed > 0);
    }

    @Test
    public void pickedWatermarkGoesInThePictureCorner() throws Exception {
        EditV2Activity editor = open(0);
        Bitmap before = editor.bitmap;
        RecyclerView strip = editor.toolStrip.recyclerView;
        layout(strip, 2000, 200);
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(22025, editor.openPage.getSection().sectionId);
        RecyclerView list = (RecyclerView) pageView(editor, R.id.amm);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            idle();
        }
        layout(list, 1000, 200);
        // the app's own watermark
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        pageView(editor, R.id.amz).performClick();
        assertNull(editor.openPage);
        assertEquals(before, editor.undoStack.get(0));
        int w = before.getWidth();
        int h = before.getHeight();
        int changed = 0;
        for (int x = w * 3 / 4; x < w; x++) {
            for (int y = h / 2; y < h; y++) {
                if (editor.bitmap.getPixel(x, y) != before.getPixel(x, y)) {
                    changed++;
                }
            }
        }
        assertTrue(changed > 0);
        assertEquals(before.getPixel(5, 5), editor.bitmap.getPixel(5, 5));
    }

    /** The frame page opens from the portrait menu's strip, which an editor opened on a portrait tool shows. */
    @Test
    public void portraitStripOpensTheFramePage() throws Exception {
        EditV2Activity editor = open(10008);
        RecyclerView strip = editor.portraitStrip.recyclerView;
        layout(strip, 3000, 200);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(10014, editor.openPage.getSection().sectionId);
        assertTrue(editor.openPage.getData() instanceof EditV2Activity.FrameHost);
    }
}
