/*
 * Watermark panel callbacks: reaching the watermark layer, choosing a watermark, opening its menu
 * and applying.
 */
package app.cutout.core.edit.editor.panel;

import app.editor.graphics.mask.brush.layer.Layer;
import app.ui.holder.WatermarkBean;

public interface WatermarkPanelListener extends EditListener {
    void onShow();

    Layer getWatermarkLayer();

    void select(WatermarkBean wm);

    void onMenu();

    void apply();
}
