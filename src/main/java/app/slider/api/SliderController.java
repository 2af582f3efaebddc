/*
 * Contract a slider page uses to prepare, read and write the image adjustments it edits, and to
 * report finished changes.
 */
package app.slider.api;

import app.section.registry.ClosableSectionProvider;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

public interface SliderController extends ClosableSectionProvider {

    ImageAdjustments getEditRendererBean();

    void prepare();

    void applyBean(ImageAdjustments bean);

    void notifyChanged();
}
