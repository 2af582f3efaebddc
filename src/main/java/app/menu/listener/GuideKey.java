/*
 * Menu entry that is given a Page through attachPage.
 */
package app.menu.listener;

import app.page.Page;
import app.section.registry.MenuEntry;

public interface GuideKey extends MenuEntry {
    void attachPage(Page halfSplitPageView);
}
