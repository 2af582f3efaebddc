package app.cutout.edit.page;

import app.camera.tabs.home.TabHostFragment;
import app.cutout.ads.CutoutAdsHelper;
import app.editor.graphics.base.StringUtils;
import app.lib.core.core.core.callback.func.Action;

/**
 * Callback run when the reward flow applies; it unlocks the selected item and refreshes the edit
 * target.
 */
public class CutoutDelayedTask implements Action {
    public final BackgroundEditSession session;

    public CutoutDelayedTask(BackgroundEditSession o) {
        this.session = o;
    }

    @Override
    public void run() {
        // Registration happens only while StringUtils reports not ready, and only if an item is
        // selected.
        if (BackgroundEditSession.getPendingItem(session) != null
                && !StringUtils.isBlank()) {
            CutoutAdsHelper.INSTANCE.unlockedIds.add(BackgroundEditSession.getPendingItem(session).getKey());
            BackgroundEditSession.getPendingItem(session).setPrepared(true);
        }
        // The target is checked after 200 ms, so whichever tabs are current then get refreshed; a
        // target that is no tab host is left alone.
        CutoutEditPage.accessRootView(session.editPage).postDelayed(() -> {
            if (BackgroundEditSession.getBasePage(session) instanceof TabHostFragment) {
                ((TabHostFragment) BackgroundEditSession.getBasePage(session)).refreshCurrentPage();
            }
        }, 200L);
    }
}
