/*
 * Callback that FilterListener passes to startLoad. When run, it logs the loaded filter name. If
 * the adjuster is a CutoutStylePage, it posts a task 200 ms later that calls onFilterFirst for
 * type 0 or onFilterSecond for type 1. It reads the owner's fields at run time and again inside
 * the posted task.
 */
package app.feature.base.cutout.edit.page;

import app.feature.base.base.StringUtils;
import app.feature.base.cutout.edit.page.panel.CutoutStylePage;
import app.section.registry.ClosableSectionProvider;
import app.stats.base.section.event.base.EventLogger;

public class FilterRunner implements ClosableSectionProvider.Callback {
    public final FilterListener owner;

    public FilterRunner(FilterListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (FilterListener.getFilterName(owner) != null && !StringUtils.isEmpty()) {
            EventLogger.logEvent(String.valueOf(FilterListener.getFilterName(owner)));
        }
        if (FilterListener.getAdjuster(owner) instanceof CutoutStylePage) {
            CutoutEditPage.getHandler(owner.page).postDelayed(() -> {
                // Checked again after the delay because onFilterLoaded may have replaced the
                // adjuster in the meantime.
                if (!(FilterListener.getAdjuster(owner) instanceof CutoutStylePage)) {
                    return;
                }
                // Any other type, including the initial -1, calls neither method.
                if (FilterListener.getFilterType(owner) == 0) {
                    ((CutoutStylePage) FilterListener.getAdjuster(owner)).onFilterFirst();
                } else if (FilterListener.getFilterType(owner) == 1) {
                    ((CutoutStylePage) FilterListener.getAdjuster(owner)).onFilterSecond();
                }
            }, 200L);
        }
    }
}
