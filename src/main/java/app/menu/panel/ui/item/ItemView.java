package app.menu.panel.ui.item;

import app.section.registry.ClosableSectionProvider;
import app.section.Section;
import photoeditor.premium.unlock.ui.dialog.data.AdConfig;

/**
 * A view that works on an AdConfig bean, and can be refreshed, reset and told which
 * section was chosen.
 */
public interface ItemView extends ClosableSectionProvider {

    void refresh();

    AdConfig getEditRendererBean();

    void setEditRendererBean(AdConfig bean);

    void onSectionSelected(Section section);

    void reset();
}
