package app.menu.listener;

import app.editor.graphics.mask.sticker.manager.list.item.ListItem;
import app.section.registry.ClosableSectionProvider;

/**
 * Material view that is bound to one list item at a time.
 */
public interface BaseMaterialView extends ClosableSectionProvider {

    void onShow();

    void bindItem(ListItem item);

    @Override
    void dispose();

}
