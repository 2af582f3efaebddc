package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.cutout.edit.page.CutoutEditPage;
import app.editor.graphics.mask.brush.layer.Layer;
import app.share.CompletePageActivity;
import app.share.SaveResultActivity;
import app.section.Section;
import belveTo.CutoutEditActivity;

/**
 * The cutout editor: a picked photo opens it, its cutout step segments the photo (the background
 * becomes transparent), and the cut-out subject becomes the edited layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutEditRunTest {

    /** The home's cutout entry on my photo: a blue circle on white. */
    private CutoutEditActivity openEditorOnPickedPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(photo).drawCircle(30, 20, 12, paint);
        return CutoutEntry.open(photo);
    }

    @Test
    public void pickedPhotoBecomesTheEditedLayer() throws Exception {
        CutoutEditPage page = openEditorOnPickedPhoto().editPage;

        // The cut-out circle is the page's layer, cut to its bounds, its corners transparent; the
        // tool page has closed and the edit overlay is open over the layer.
        assertEquals(1, page.layerManager.getLayers().size());
        Bitmap layer = page.layerManager.getLayers().get(0).getBitmap();
        assertTrue(layer.getWidth() < 60);
        assertEquals(Color.BLUE, layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 2));
        assertEquals(0, Color.alpha(layer.getPixel(0, 0)));
        // placed on the canvas: centred, not at its top-left at 1:1
        View canvas = (View) CutoutEditPage.getEditorView(page).getStickerView();
        assertEquals(canvas.getWidth() / 2f, page.layerManager.getLayers().get(0).getMappedCenter().x, 1f);
        assertNull(page.cutoutTool);
        assertEquals(View.VISIBLE, page.overlayContainer.getVisibility());
        assertNotNull(page.guideFragment);
    }

    /** The title bar's save opens the main panel; its done writes the picture and opens the result page. */
    @Test
    public void saveWritesThePictureAndOpensTheResultPage() throws Exception {
        CutoutEditActivity activity = openEditorOnPickedPhoto();
        activity.findViewById(com.lanvorio.mmcameracts.R.id.abh).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(com.lanvorio.mmcameracts.R.id.amz).performClick();
        ShadowLooper.idleMainLooper();

        Intent result = shadowOf(activity).getNextStartedActivity();
        String page = result.getComponent().getClassName();
        assertTrue(page.equals(SaveResultActivity.class.getName()) || page.equals(CompletePageActivity.class.getName()));
        String path = result.getStringExtra("image_path");
        assertEquals(activity.editPage.savedPath, path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
    }

    /** The main panel's share: the editor merges the picture and shows its result over the canvas. */
    @Test
    public void shareFromTheMainPanelWritesTheMergedPicture() throws Exception {
        CutoutEditActivity activity = openEditorOnPickedPhoto();
        CutoutEditPage page = activity.editPage;
        activity.findViewById(com.lanvorio.mmcameracts.R.id.abh).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(com.lanvorio.mmcameracts.R.id.main_panel_share).performClick();
        for (int i = 0; i < 250 && page.resultPath == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        Bitmap merged = BitmapFactory.decodeFile(page.resultPath);
        assertNotNull(merged);
        assertEquals(Color.BLUE, merged.getPixel(merged.getWidth() / 2, merged.getHeight() / 2));
        assertEquals(View.VISIBLE, page.tipOverlayView.getVisibility());
    }

    /** A double tap on the cut-out reopens it in the cutout tool page; the eraser takes a part away. */
    @Test
    public void doubleTapReopensTheCutOutForTheEraser() throws Exception {
        CutoutEditActivity activity = openEditorOnPickedPhoto();
        CutoutEditPage page = activity.editPage;
        Layer layer = page.layerManager.getLayers().get(0);
        // The new cut-out stays fixed until a tool has been used: the background tool is opened
        // from the strip and closed again.
        androidx.recyclerview.widget.RecyclerView strip = activity.findViewById(com.lanvorio.mmcameracts.R.id.aiq);
        String background = activity.getString(com.lanvorio.mmcameracts.R.string.cr);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View item = strip.getChildAt(i);
            if (background.contentEquals(((TextView) item.findViewById(com.lanvorio.mmcameracts.R.id.b0e)).getText())) {
                item.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        activity.findViewById(com.lanvorio.mmcameracts.R.id.j8).performClick();
        ShadowLooper.idleMainLooper();

        // Two quick taps on the cut-out where the screen shows it.
        int[] at = new int[2];
        ((View) CutoutEditPage.getEditorView(page).getStickerView()).getLocationInWindow(at);
        PointF center = layer.getMappedCenter();
        View screen = activity.getWindow().getDecorView();
        for (int tap = 0; tap < 2; tap++) {
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + center.x, at[1] + center.y, 0));
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        app.crop2.CutoutEditPage tool = page.cutoutTool;
        assertNotNull(tool);
        // The drawing view is laid out over the page once the photo is in.
        for (int i = 0; i < 500 && (tool.graffitiView == null || tool.graffitiView.getWidth() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        // The eraser over the whole picture, then done: the layer keeps nothing.
        tool.comboDataHolder.findViewById(com.lanvorio.mmcameracts.R.id.ad1).performClick();
        View drawing = tool.graffitiView;
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= drawing.getHeight(); y += 10) {
            for (int x = 0; x <= drawing.getWidth(); x += 10) {
                drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // A moment later (taps closer than half a second are dropped), done.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        tool.comboDataHolder.findViewById(com.lanvorio.mmcameracts.R.id.abh).performClick();
        for (int i = 0; i < 500 && page.cutoutTool != null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNull(page.cutoutTool);
        Bitmap refined = layer.getBitmap();
        assertEquals(0, Color.alpha(refined.getPixel(refined.getWidth() / 2, refined.getHeight() / 2)));
    }

    /** Each tool of the strip and each entry of the guide reads its own name. */
    @Test
    public void stripToolsAndGuideEntriesReadTheirOwnNames() throws Exception {
        CutoutEditActivity activity = openEditorOnPickedPhoto();
        java.util.List<String> tools = new java.util.ArrayList<>();
        for (Section tool : activity.editPage.utilitiesPanel.section.items) {
            tools.add(activity.getString(tool.title));
        }
        assertEquals(java.util.List.of("Template", "Background", "Overlay", "Effect", "Filter", "Mask", "Watermark",
                "Adjust", "Copy", "Eraser", "Blur", "Save", "Bring forward", "Send backward"), tools);
        androidx.recyclerview.widget.RecyclerView guide = activity.findViewById(com.lanvorio.mmcameracts.R.id.ew);
        java.util.List<String> entries = new java.util.ArrayList<>();
        for (int i = 0; i < guide.getChildCount(); i++) {
            entries.add(((TextView) guide.getChildAt(i).findViewById(com.lanvorio.mmcameracts.R.id.b0f)).getText().toString());
        }
        assertEquals(java.util.List.of("Cut", "Background", "Layer"), entries);
    }
}
