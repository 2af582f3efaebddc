/*
 * Closable section provider that holds an ImageAdjustments bean through a getter and a setter,
 * responds to section selection, and can be refreshed or reset.
 */
package app.menu.panel.ui.item;

import app.section.registry.ClosableSectionProvider;
import app.section.Section;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

public interface ItemView extends ClosableSectionProvider {

    void refresh();

    ImageAdjustments getEditRendererBean();

    void setEditRendererBean(ImageAdjustments bean);

    void onSectionSelected(Section section);

    void reset();
}
