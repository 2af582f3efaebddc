package app.cutout.core.edit.screen.page.model;

import app.camera.effect.panel.ShadowParams;
import app.editor.layer.FilterItem;
import app.ui.option.model.EffectParams;

/** The parts of a background that a result hands back; a null part leaves the layer's own value. */
public class LayerPayload {
    public final Data data = new Data();

    public static class Data {
        public FilterItem background;
        public EffectParams overlay;
        public ShadowParams shadow;
    }
}
