package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import belveTo.EditPanelView;

/** Stickers and cutout editor: a sticker placed on the cutout editor's GL canvas is picked by a tap and dragged. */
@RunWith(RobolectricTestRunner.class)
public class GlStickerViewTest {

    private EditPanelView panel;
    private View view;
    private float pictureLeft;

    private FilterEffect placeSticker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new EditPanelView(activity, null);
        panel.getStickerLayout().setGlEnabled(true);
        activity.setContentView(panel);
        ShadowLooper.idleMainLooper();
        panel.setBitmap(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        view = (View) panel.getStickerView();
        pictureLeft = ((belveTo.StickerView) view).getDisplayRect().left;

        FilterEffect sticker = new FilterEffect(new BackgroundLayerElement(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        sticker.getMatrix().setTranslate(50, 50);
        panel.addLayer(sticker);
        // A tap on it makes it the handled layer.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return sticker;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static float[] values(FilterEffect sticker) {
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        return values;
    }

    @Test
    public void tappedStickerIsHandledAndFollowsTheDrag() {
        FilterEffect sticker = placeSticker();
        assertSame(sticker, panel.getHandingLayer());

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 130);
        touch(MotionEvent.ACTION_UP, 130, 130);

        assertEquals(80f, values(sticker)[Matrix.MTRANS_X], 0.01f);
        assertEquals(80f, values(sticker)[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void dragEndingNearThePictureEdgeSnapsOntoIt() {
        FilterEffect sticker = placeSticker();

        // The drag would leave the sticker's left side 3 px right of the picture's left edge,
        // within the touch slop: it lands on the edge.
        float x = pictureLeft + 3 + 50;
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, x, 130);
        touch(MotionEvent.ACTION_UP, x, 130);

        assertEquals(pictureLeft, values(sticker)[Matrix.MTRANS_X], 0.01f);
        assertEquals(80f, values(sticker)[Matrix.MTRANS_Y], 0.01f);
    }
}
