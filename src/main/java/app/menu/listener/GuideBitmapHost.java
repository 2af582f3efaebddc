/*
 * Closable section provider that is shown and closed, takes a watermark bean and exposes a Layer
 * as its bitmap provider.
 */
package app.menu.listener;

import app.ui.holder.WatermarkBean;
import app.editor.graphics.mask.brush.layer.Layer;
import app.section.registry.ClosableSectionProvider;

public interface GuideBitmapHost extends ClosableSectionProvider{
    void onShow();

    Layer getBitmapProvider();

    void setWatermark(WatermarkBean bean);

    void onClose();
}
