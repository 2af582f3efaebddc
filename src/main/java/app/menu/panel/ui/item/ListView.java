/*
 * Closable section provider that is told when it is shown or dismissed, when a filter at a
 * position is selected or removed, and when an error occurs.
 */
package app.menu.panel.ui.item;

import app.section.registry.ClosableSectionProvider;
import app.cartoon.filter.Filter;

public interface ListView extends ClosableSectionProvider {
    void onShow();

    void onDismiss();

    void onFilterSelected(Filter filter, int pos);

    void onError();

    void onFilterRemoved(Filter filter, int pos);
}
