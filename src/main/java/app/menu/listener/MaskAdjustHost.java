package app.menu.listener;

import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import app.section.Section;
import app.section.registry.ClosableSectionProvider;

/**
 * Section that holds image adjustments and a mask that can be cleared on its own.
 */
public interface MaskAdjustHost extends ClosableSectionProvider {
    ImageAdjustments getEditRendererBean();

    void clearMask();

    /**
     * The getter for these adjustments is named getEditRendererBean.
     */
    void setAdjustments(ImageAdjustments adjustments);

    void bindSection(Section section);
}
