/*
 * Contract for a closable editing section that is shown and dismissed. It receives a filter, an
 * intensity, a crop index and page selections, and exposes apply, cancel and drag start and stop
 * hooks.
 */
package app.menu.listener;

import app.cartoon.filter.Filter;
import app.editor.layer.FilterItem;
import app.page.BasePage;
import app.section.registry.ClosableSectionProvider;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;

public interface CutEditController extends ClosableSectionProvider {
    void onShow();

    /**
     * CutoutHelper.checkUnlock gives a default result of true for any config.
     */
    boolean checkUnlock(UnlockConfig unlockConfig);

    void onDismiss();

    FilterItem getFilterItem();

    void onFilterSelected(Filter filter);

    void onCancel();

    void setCropIndex(int cropIndex);

    void onPageSelected(int position, String title, BasePage<?> fragment);

    void apply();

    /** The filter strength, 0 to 100. */
    void setIntensity(int intensity);

    void onDragStart();

    void onDragStop();
}
