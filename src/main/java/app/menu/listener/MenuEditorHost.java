package app.menu.listener;

import app.section.Section;
import app.section.registry.MenuEntry;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

/** The adjust panel's host: it begins, changes, applies and closes an adjustment of the picture. */
public interface MenuEditorHost extends MenuEntry {
    void close();

    ImageAdjustments getEditRendererBean();

    void onEditBegin(ImageAdjustments bean);

    void onValueChanged(Section section);

    void onApply();

    void onBeginAdjust();
}
