/*
 * Builds ready-made StyleLayer presets. Each one starts from the all-defaults constructor (mask 7)
 * and then adjusts the origin held in that layer's OriginMaskPair. Every call makes a new layer,
 * so changing a returned preset does not affect later calls. The background preset goes further
 * and replaces the picture, blur, LUT, 3D LUT, adjust and blend settings of the origin with
 * explicit values, mostly false flags and zeros.
 */
package app.ui.style.theme;

import render.gl.core.util.gl.Bounds;
import app.gl.render.node.blend.BlendMode;
import app.image.effects.AdjustSettings;
import app.image.effects.BlendLayer;
import app.image.effects.BlurLayer;
import app.image.effects.BlurMode;
import app.image.effects.ImageLayer;
import app.image.effects.IntPoint;
import app.image.effects.Contrast;
import app.image.effects.BackgroundSpec;
import app.image.effects.ByteStrength;
import app.image.effects.OffsetStyle;
import app.image.effects.Brightness;
import app.ui.style.layer.StyleLayer;

public final class LayerPresets {
    /**
     * Shared singleton; the class keeps no state, so its methods can be called in any order.
     */
    public static final LayerPresets INSTANCE = new LayerPresets();

    public final StyleLayer createHidden() {
        StyleLayer styleLayer = new StyleLayer(null, 0, null, 7, null);
        // This only turns off the default picture. createDisabled runs the same steps, so both
        // methods return equivalent layers.
        styleLayer.getComboData().getOrigin().getPicture().setEnabled(false);
        return styleLayer;
    }

    public final StyleLayer createVisible() {
        StyleLayer styleLayer = new StyleLayer(null, 0, null, 7, null);
        // Only the output flag changes; the picture keeps whatever enabled state the default
        // origin gives it.
        styleLayer.getComboData().getOrigin().setOutput(true);
        return styleLayer;
    }

    public final StyleLayer createDisabled() {
        StyleLayer styleLayer = new StyleLayer(null, 0, null, 7, null);
        styleLayer.getComboData().getOrigin().getPicture().setEnabled(false);
        return styleLayer;
    }

    public final StyleLayer createBackground() {
        StyleLayer styleLayer = new StyleLayer(null, 0, null, 7, null);
        // setName stores nothing, so this call only checks that the argument is not null.
        styleLayer.setName("background");
        // This replaces the default index of -1 that mask 7 gave the layer.
        styleLayer.setIndex(100);
        // This applies to the default picture, which setPicture two lines below replaces with a
        // new ImageLayer.
        styleLayer.getComboData().getOrigin().getPicture().setEnabled(true);
        styleLayer.getComboData().getOrigin().setSize(new IntPoint(0, 0));
        styleLayer.getComboData().getOrigin().setPicture(new ImageLayer(true, null, new Bounds(), false, 8, null));
        styleLayer.getComboData().getOrigin().setBlur(new BlurLayer(false, BlurMode.None, 0.0f, 0.0f, null, 0, 0, 0.0f, 0.0f, false, 1020, null));
        styleLayer.getComboData().getOrigin().setLut(new BackgroundSpec(false, null, new Bounds(), 0.0f));
        styleLayer.getComboData().getOrigin().setLut3d(new ByteStrength(false, null, 0.0f));
        styleLayer.getComboData().getOrigin().setAdjust(new AdjustSettings(new Brightness(false, 0.0f), new Contrast(false, 0.0f), new OffsetStyle(false, 0.0f), null, null, null, null, null, 248, null));
        styleLayer.getComboData().getOrigin().setBlend(new BlendLayer(false, BlendMode.Normal, 0.0f, 4, null));
        return styleLayer;
    }
}
