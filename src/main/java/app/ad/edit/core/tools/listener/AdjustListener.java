package app.ad.edit.core.tools.listener;

import app.collage.ui.fragment.pager.ImageItem;
import app.section.registry.MenuEntry;

public interface AdjustListener extends MenuEntry {
    void onImageSelected(ImageItem item);
    void onIntensity(int progress);
    /** The album list's drag state, how far it is dragged and that distance in pixels. */
    void onProgress(int state, float scrollY, int maxContentHeight);
    /**
     * Passes both the mapped value and the raw slider progress for the given tool.
     */
    void onValue(int toolId, float value, int progress);
}
