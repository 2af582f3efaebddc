/*
 * Works like FilterRunner but for a StickerEditSession. After loading, it logs the session's
 * filter name and then always posts a task delayed by 200 ms that may refresh the adjuster.
 */
package app.feature.base.cutout.edit.page;

import app.feature.base.base.StringUtils;
import ui.effect.panel.EffectPanel;
import app.section.registry.ClosableSectionProvider;
import app.stats.base.section.event.base.EventLogger;

public class StickerEditCallback implements ClosableSectionProvider.Callback {
    public final StickerEditSession owner;

    public StickerEditCallback(StickerEditSession owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (StickerEditSession.getFilterName(owner) != null && !StringUtils.isEmpty()) {
            EventLogger.logEvent(String.valueOf(StickerEditSession.getFilterName(owner)));
        }
        // The instanceof check runs inside the task, so refresh is called only if the session's
        // adjuster is an EffectPanel when the delay ends.
        CutoutEditPage.getHandler(owner.page).postDelayed(() -> {
            if (StickerEditSession.getAdjuster(owner) instanceof EffectPanel) {
                ((EffectPanel) StickerEditSession.getAdjuster(owner)).refresh();
            }
        }, 200L);
    }
}
