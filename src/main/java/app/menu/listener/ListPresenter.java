/*
 * Closable section provider that is handed a Page through onPageSet.
 */
package app.menu.listener;

import app.page.Page;
import app.section.registry.ClosableSectionProvider;

public interface ListPresenter extends ClosableSectionProvider {
    void onPageSet(Page bottomPage);
}
