package app.share.nongl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.event.DeleteAction;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.share.act;
import com.lanvorio.mmcameracts.R;

/** Stickers: the non-GL sticker view selects a layer and its delete icon removes it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NonGlStickerViewTest {
    private static FilterEffect layer() {
        return new FilterEffect(new BackgroundLayerElement(), Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void deleteIconRemovesTheSelectedLayer() {
        act view = new act(RuntimeEnvironment.getApplication(), null);
        FilterEffect other = layer();
        FilterEffect picked = layer();
        view.addLayer(other, false);
        view.setCurrentLayer(picked);
        assertSame(picked, view.getHandingLayer());

        new DeleteAction().onUp(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        assertFalse(view.isLayerInside(picked));
        assertTrue(view.isLayerInside(other));
        assertNull(view.getHandingLayer());
    }

    @Test
    public void tapWithDeletingOffAndNoWatermarkIsHandled() {
        act view = new act(RuntimeEnvironment.getApplication(), null);
        view.setDeleteIconEnable(false);
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(view.getHandingLayer());
    }

    @Test
    public void touchBringsTheSelectedLayerToTheTopWhenSetSo() {
        act view = new act(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layers_3_bring_to_front, "true").build());
        FilterEffect picked = layer();
        view.setCurrentLayer(picked);
        view.addLayer(layer(), true);
        assertEquals(1, view.indexOfLayer(picked));

        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertEquals(0, view.indexOfLayer(picked));
    }

    @Test
    public void bringToFrontPutsTheLayerOnTop() {
        act view = new act(RuntimeEnvironment.getApplication(), null);
        FilterEffect picked = layer();
        view.setCurrentLayer(picked);
        view.addLayer(layer(), true);

        view.setBringToFrontCurrentSticker(picked);

        assertEquals(0, view.indexOfLayer(picked));
    }

    /** One eraser stroke: press, hold until the indicator has lifted, drag and lift. */
    private static void erase(act view) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 30, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_MOVE, 20, 35, 0));
        view.onTouchEvent(MotionEvent.obtain(t, now + 10, MotionEvent.ACTION_MOVE, 30, 38, 0));
        view.onTouchEvent(MotionEvent.obtain(t, now + 20, MotionEvent.ACTION_UP, 30, 38, 0));
    }

    @Test
    public void eraserStrokesAfterAResetUndoCleanly() {
        act view = new act(RuntimeEnvironment.getApplication(), null);
        view.setCurrentLayer(layer());
        view.setEraserType(1);
        erase(view);
        erase(view);
        assertTrue(view.canUndo());

        view.reset();
        erase(view);
        assertTrue(view.undo());
        assertFalse(view.canUndo());
    }

    @Test
    public void eraserStrokesAfterACancelUndoCleanly() {
        act view = new act(RuntimeEnvironment.getApplication(), null);
        view.setCurrentLayer(layer());
        view.setEraserType(1);
        erase(view);
        erase(view);

        view.cancel();
        erase(view);
        assertTrue(view.undo());
        assertFalse(view.canUndo());
    }
}
