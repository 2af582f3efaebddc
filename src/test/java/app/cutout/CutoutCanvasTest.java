package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gl.render.node.blend.BlendMode;
import app.image.effects.ImageEffectSettings;
import app.image.effects.EdgeMode;
import app.share.LayerSurfaceView;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import render.gl.core.util.gl.Bounds;

/** Cutout editor: the cutout editor's canvas edits reach the renderer's layers. */
@RunWith(RobolectricTestRunner.class)
public class CutoutCanvasTest {

    /** A mask and a texture on the background land in its mask and base regions, nothing else. */
    @Test
    public void backgroundEditsReachTheBackgroundLayer() {
        LayerSurfaceView view = new LayerSurfaceView(RuntimeEnvironment.getApplication(), null);
        view.setupRenderer();
        Bitmap mask = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap texture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

        view.addMaskLayerBitmap(mask, new Bounds(), EdgeMode.Cover);
        view.setTextureBitmap(texture, 0.5f, "paper");
        view.renderer.processPendingOps();

        ImageEffectSettings maskRegion = view.renderer.getBackground().getGeometry().getMask();
        assertSame(mask, maskRegion.getPicture().getBitmap());
        assertTrue(maskRegion.getPicture().isEnabled());
        assertEquals(EdgeMode.Cover, maskRegion.getMaskType());
        assertEquals(BlendMode.Normal, maskRegion.getBlend().getMode());
        ImageEffectSettings base = view.renderer.getBackground().getGeometry().getOrigin();
        assertSame(texture, base.getLut().getBitmap());
        assertEquals(0.5f, base.getLut().getIntensity(), 0f);
        assertFalse(base.getLut3d().isEnabled());
        // The base clip was not marked, so the texture edit left it alone.
        assertNull(base.getPicture().getBitmap());
    }

    /** A neutral adjustment is switched off; the others are sent shifted (brightness halved around 1). */
    @Test
    public void neutralAdjustmentsAreSwitchedOff() {
        LayerSurfaceView view = new LayerSurfaceView(RuntimeEnvironment.getApplication(), null);
        view.setupRenderer();
        ImageAdjustments adjustments = new ImageAdjustments();
        adjustments.brightness = 1.4f;

        view.applyRendererBean(adjustments, null);
        view.renderer.processPendingOps();

        ImageEffectSettings base = view.renderer.getBackground().getGeometry().getOrigin();
        assertTrue(base.getAdjust().getBrightness().isEnabled());
        assertEquals(0.2f, base.getAdjust().getBrightness().getValue(), 1e-6f);
        assertFalse(base.getAdjust().getContrast().isEnabled());
        assertFalse(base.getAdjust().getGrain().isEnabled());
    }
}
