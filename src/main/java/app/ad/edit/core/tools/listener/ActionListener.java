package app.ad.edit.core.tools.listener;

import app.frame.cache.PhotoFrame;
import app.section.registry.ClosableSectionProvider;

/**
 * Menu section callback; onAction fires without arguments, frame choice arrives separately.
 */
public interface ActionListener extends ClosableSectionProvider {
    void onAction();
    void onFrameSelected(PhotoFrame frame);
}
