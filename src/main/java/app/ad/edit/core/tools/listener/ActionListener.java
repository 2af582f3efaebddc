package app.ad.edit.core.tools.listener;

import app.frame.cache.PhotoFrame;
import app.section.registry.ClosableSectionProvider;

/**
 * Menu section callback; load fires without arguments, frame choice arrives separately.
 */
public interface ActionListener extends ClosableSectionProvider {
    void load();
    void onFrameSelected(PhotoFrame frame);
}
