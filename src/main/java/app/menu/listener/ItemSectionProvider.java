package app.menu.listener;

import app.sticker.export.TemplateSpec;
import app.main.core.ui.camera.model.list.common.ListItem;
import app.section.registry.ClosableSectionProvider;

/**
 * View holder that binds either a list item or a template spec.
 */
public interface ItemSectionProvider extends ClosableSectionProvider {

    void onShow();

    ListItem getListItem();

    void bindItem(ListItem item);

    void bindTemplate(TemplateSpec action);

}
