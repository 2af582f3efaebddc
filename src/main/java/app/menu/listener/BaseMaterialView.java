/*
 * Declares a closable section provider that can be shown, bound to a list item, and disposed.
 */
package app.menu.listener;

import app.main.core.ui.camera.model.list.common.ListItem;
import app.section.registry.ClosableSectionProvider;

public interface BaseMaterialView extends ClosableSectionProvider {

    void onShow();

    void bindItem(ListItem item);

    void dispose();

}
