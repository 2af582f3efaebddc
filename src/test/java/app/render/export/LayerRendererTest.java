/*
 * Checks LayerRenderer.applyLayerChanges, which copies values from a style layer's combo data into
 * a layer's geometry as far as a change set marks them. A set that marks only tilt X copies 0.5
 * and leaves tilt Y at 0 and mask opacity at 1, the fresh layer's values. A set built from full
 * masks on both sides then copies every part, including a hidden flag set between the two calls.
 */
package app.render.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.filter.settings.Layer;
import app.filter.settings.LayerBounds;
import app.render.engine.preset.ChangeMasks;
import app.ui.style.layer.StyleLayer;

@RunWith(RobolectricTestRunner.class)
public class LayerRendererTest {

    /** Only the parts the change set marks reach the layer; the rest keep the layer's values. */
    @Test
    public void applyLayerChangesCopiesOnlyMarkedParts() {
        LayerRenderer renderer = new LayerRenderer();
        Layer layer = new Layer("l", 1);
        StyleLayer style = new StyleLayer(null, 0, null, 7, null);
        style.getComboData().getOrigin().getEffects().getTilt().setX(0.5f);
        style.getComboData().getOrigin().getEffects().getTilt().setY(0.7f);
        style.getComboData().getMask().setOpacity(0.3f);
        LayerBounds changes = new LayerBounds();
        // Only the tilt X flag is raised, so 0.5 reaches the layer while the style's 0.7 for Y and
        // 0.3 for opacity stay behind.
        changes.getPrimary().getEffects().getTilt().setXChanged(true);

        renderer.applyLayerChanges(layer, changes, style);

        assertEquals(0.5f, layer.getGeometry().getOrigin().getEffects().getTilt().getX(), 0f);
        assertEquals(0f, layer.getGeometry().getOrigin().getEffects().getTilt().getY(), 0f);
        assertEquals(1f, layer.getGeometry().getMask().getOpacity(), 0f);

        // A full change set, as a new layer gets, syncs every part.
        LayerBounds all = new LayerBounds();
        all.setPrimary(ChangeMasks.INSTANCE.create(true));
        all.setSecondary(ChangeMasks.INSTANCE.create(true));
        // Hidden is set on the style only after the first call, so seeing it on the layer shows
        // that the second call reads the style again.
        style.getComboData().getOrigin().getDisplay().setHidden(true);
        renderer.applyLayerChanges(layer, all, style);
        assertEquals(0.7f, layer.getGeometry().getOrigin().getEffects().getTilt().getY(), 0f);
        assertEquals(0.3f, layer.getGeometry().getMask().getOpacity(), 0f);
        assertTrue(layer.getGeometry().getOrigin().getDisplay().isHidden());
    }
}
