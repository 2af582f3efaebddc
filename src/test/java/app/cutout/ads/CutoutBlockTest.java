/*
 * Checks shouldBlock on a list holding one effect layer. While the layer is unlocked the check
 * does not block; once locked is set, it does. Page is a stub CutoutAdsHelper, so only the base
 * class's shouldBlock is under test.
 */
package app.cutout.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.camera.core.preview.BackgroundLayerElement;
import app.cutout.ads.base.CutoutAdsHelper;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import share.EditorHost;

/** The check the cutout editor runs before it saves or shares. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CutoutBlockTest {

    /**
     * isSaveWithAlpha returns true and every other override is empty or returns null or 0. This
     * way no view, layout or ad host is needed.
     */
    static class Page extends CutoutAdsHelper<Object> {
        @Override public boolean isSaveWithAlpha() { return true; }
        @Override public EditorHost getAdsView() { return null; }
        @Override public int getLayoutId() { return 0; }
        @Override public void init() { }
        @Override public void onViewReady() { }
        @Override public void onResume() { }
        @Override public void onPause() { }
        @Override public void onDetach() { }
    }

    /** A user without VIP is stopped by a locked effect layer, and only by it. */
    @Test
    public void lockedEffectBlocksSharing() {
        Page page = new Page();
        FilterEffect effect = new FilterEffect(new BackgroundLayerElement(), null);
        List<Layer> layers = new ArrayList<>();
        layers.add(effect);
        // Both other arguments are null, leaving the layer list as the only input that differs
        // between the two calls.
        assertFalse(page.shouldBlock(layers, null, null));
        effect.locked = true;
        assertTrue(page.shouldBlock(layers, null, null));
    }
}
