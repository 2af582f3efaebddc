/*
 * Menu entry notified with the new Page through onPageChanged.
 */
package app.menu.listener;

import app.page.Page;
import app.section.registry.MenuEntry;

public interface GuidePageListener extends MenuEntry {
    void onPageChanged(Page page);
}
