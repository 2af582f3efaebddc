package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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

import app.album.FakeMediaStore;
import app.camera.ClickGuard;
import app.core.common.feature.privacy.PrivacyHelper;
import app.layout.geometry.Point2;
import app.page.BasePage;
import app.section.SectionRegistry;
import app.share.CompletePageActivity;
import app.share.CurveView;
import app.share.EditV2Activity;
import app.share.RgbCurveLayout;
import app.share.ShareReceiverActivity;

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
    private static File photo() throws Exception {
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
        return file;
    }

    private EditV2Activity open(int sectionId) throws Exception {
        Intent intent = EditV2Activity.buildIntent(RuntimeEnvironment.getApplication(), photo().getAbsolutePath(), "home", "home", sectionId);
        controller = Robolectric.buildActivity(EditV2Activity.class, intent).setup();
        return controller.get();
    }

    /** The photo shared in from another app (SEND), as the share receiver hands it to the editor. */
    private EditV2Activity sendPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app, ShareReceiverActivity.class).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo()));
        ShareReceiverActivity receiver = Robolectric.buildActivity(ShareReceiverActivity.class, send).setup().get();
        controller = Robolectric.buildActivity(EditV2Activity.class, shadowOf(receiver).getNextStartedActivity()).setup();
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
    public void stripAdjustBrightensThePictureUndoRedoAndSaveToTheCameraFolder() throws Exception {
        EditV2Activity editor = sendPhoto();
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
        // the picture goes to the gallery's camera folder, and the result page opens on it
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(CompletePageActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra("image_path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), saved.getParentFile());
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((written.getPixel(x, 5) >> shift & 0xff) - (blue >> shift & 0xff)) < 8);
        }
    }

    /** The tone page's last slider sets the colour temperature (1000..9000 K), its fifth the vignette. */
    @Test
    public void toneTemperatureSliderCoolsThePicture() throws Exception {
        EditV2Activity editor = open(10002);
        RecyclerView list = (RecyclerView) pageView(editor, R.id.ew);
        layout(list, 2000, 200);
        View temperature = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("Temperature", ((TextView) temperature.findViewById(R.id.b0f)).getText().toString());
        assertEquals("Vignette", ((TextView) list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.b0f)).getText().toString());
        temperature.performClick();
        View bar = pageView(editor, R.id.bw);
        layout(bar, 1000, 100);
        drag(bar, 900, 100, 50);
        pageView(editor, R.id.amz).performClick();
        // a higher temperature cools the grey half: more blue than red
        int pixel = editor.bitmap.getPixel(5, 5);
        assertTrue((pixel & 0xff) > (pixel >> 16 & 0xff) + 8);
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

    /** Opens the strip's watermark tool (22025) and taps the entry at the position of its list. */
    private static void tapWatermark(EditV2Activity editor, int position) throws Exception {
        RecyclerView strip = editor.toolStrip.recyclerView;
        layout(strip, 2000, 200);
        for (int i = 0; i < editor.toolStrip.itemAdapter.items.size(); i++) {
            if (editor.toolStrip.itemAdapter.items.get(i).getSection().sectionId == 22025) {
                strip.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        assertEquals(22025, editor.openPage.getSection().sectionId);
        RecyclerView list = (RecyclerView) pageView(editor, R.id.amm);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            idle();
        }
        layout(list, 1000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void ownPictureAddedInTheWatermarkListGoesInTheCorner() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        Bitmap own = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        own.eraseColor(0xFF00FF00);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "own.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            own.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        Uri picked = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        EditV2Activity editor = open(0);
        tapWatermark(editor, 1);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        pageView(editor, R.id.amz).performClick();
        // the mark is a quarter of the picture's width wide, a fortieth of it from the lower right corner
        int w = editor.bitmap.getWidth();
        assertEquals(0xFF00FF00, editor.bitmap.getPixel(w - w / 40 - w / 8, editor.bitmap.getHeight() - w / 40 - w / 16));
    }

    @Test
    public void nameEnteredForTheNameWatermarkGoesInTheCorner() throws Exception {
        EditV2Activity editor = open(0);
        Bitmap before = editor.bitmap;
        tapWatermark(editor, 3);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        TextEditorActivity text = Robolectric.buildActivity(TextEditorActivity.class, request.intent).setup().get();
        ((android.widget.EditText) text.findViewById(app.font.R.id.edit_text)).setText("Ann");
        resetClickGuard();
        text.findViewById(app.font.R.id.img_save).performClick();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        pageView(editor, R.id.amz).performClick();
        assertEquals("Ann", app.ui.holder.AdConfig.Companion.getDisplayName("name"));
        int changed = 0;
        for (int x = 300; x < 400; x++) {
            for (int y = 100; y < 200; y++) {
                changed += editor.bitmap.getPixel(x, y) != before.getPixel(x, y) ? 1 : 0;
            }
        }
        assertTrue(changed > 0);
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
