package app.menu.listener;

import photoeditor.premium.unlock.ui.dialog.data.AdConfig;
import app.section.Section;
import app.section.registry.ClosableSectionProvider;

/**
 * Section that holds image adjustments and a mask that can be cleared on its own.
 */
public interface MaskAdjustHost extends ClosableSectionProvider {
    AdConfig getEditRendererBean();

    void clearMask();

    /**
     * The getter for these adjustments is named getEditRendererBean.
     */
    void setAdjustments(AdConfig adjustments);

    void bindSection(Section section);
}
