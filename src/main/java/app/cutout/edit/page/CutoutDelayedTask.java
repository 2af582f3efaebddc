package app.cutout.edit.page;

import app.cutout.core.core.StringUtils;
import app.cutout.core.ui.editor.page.layer.FilterGroup;
import app.cutout.core.ui.editor.page.layer.MaskLayer;
import app.common.core.core.core.rewards.AdapterMap;

/**
 * Callback run when the reward flow applies; it unlocks the selected item and refreshes the edit
 * target.
 */
public class CutoutDelayedTask implements AdapterMap.AdConfig {
    public final BackgroundEditSession session;

    public CutoutDelayedTask(BackgroundEditSession o) {
        this.session = o;
    }

    @Override
    public void run() {
        // Registration happens only while StringUtils reports not ready, and only if an item is
        // selected.
        if (BackgroundEditSession.getSelectedItem(session) != null
                && !StringUtils.isReady()) {
            app.unlock.core.item.store.core.UnlockRegistry.register(BackgroundEditSession.getSelectedItem(session).getKey());
            BackgroundEditSession.getSelectedItem(session).setPrepared(true);
        }
        // The target is checked after 200 ms, so whichever layer is current then gets refreshed; a
        // target that is neither type is left alone.
        CutoutEditPage.getPageView(session.editPage).postDelayed(() -> {
            if (BackgroundEditSession.getTarget(session) instanceof MaskLayer) {
                ((MaskLayer) BackgroundEditSession.getTarget(session)).refreshMask();
            }
            if (BackgroundEditSession.getTarget(session) instanceof FilterGroup) {
                ((FilterGroup) BackgroundEditSession.getTarget(session)).applyFilter();
            }
        }, 200L);
    }
}
