package app.camera.core.ui.edit.callback;

import app.cutout.core.edit.editor.panel.EditListener;
import app.material.adapter.EffectMaterial;
import app.ui.option.model.EffectParams;
import ui.effect.panel.EffectPanel;

/** The listener of the effect page (EffectPanel): the host's effect, its blend and strength. */
public interface EffectPanelListener extends EditListener {
    void confirm();

    void onShow();

    /** The blend mode or the strength changed. */
    void onParamsChanged(EffectParams params);

    /** "Original" was picked: no effect. */
    void onOriginalSelected();

    void onSpiralSelected(EffectMaterial item);

    /** The parameters of the last session, or null. */
    EffectParams getEffectParams();

    /** The id of the effect the host shows, or null. */
    String getSpiralSelectId();

    /** A locked effect was tapped: the host offers its unlock. */
    void onMaterialClick(String resourceId, EffectPanel page);
}
