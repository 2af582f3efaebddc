package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import app.camera.ClickGuard;
import app.common.util.AppInfoFacade;
import app.editor.graphics.mask.brush.layer.DrawableLayer;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.lazyload.fragment.LoadMoreAdapter;
import app.lazyload.fragment.LoadState;
import app.editor.graphics.mask.brush.layer.StringDecoder;

/** Editor layers: a layer's placement is read back from its matrix. */
@RunWith(RobolectricTestRunner.class)
public class SharedFoundationTest {

    @Test
    public void layerPlacementIsReadBackFromItsMatrix() {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(50);
        DrawableLayer layer = new DrawableLayer(drawable);
        layer.getMatrix().postScale(2f, 2f);
        layer.getMatrix().postRotate(90f);
        layer.setPosition(new PointF(300f, 400f));

        StringDecoder placement = new StringDecoder();
        placement.load(layer);
        assertEquals(300f, placement.getCenter().x, 0.01f);
        assertEquals(400f, placement.getCenter().y, 0.01f);
        assertEquals(90f, placement.getRotation(), 0.01f);
        assertEquals(2f, placement.getScaleX(), 0.01f);
        assertEquals(2f, placement.getScaleY(), 0.01f);
        // a rotated 100x50 layer at twice its size stands 100 wide and 200 high
        assertEquals(100f, placement.bounds.width(), 0.01f);
        assertEquals(200f, placement.bounds.height(), 0.01f);
    }

}
