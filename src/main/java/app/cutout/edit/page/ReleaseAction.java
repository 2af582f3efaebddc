/*
 * Runs once loading for a pending cutout item is done. Unless the app is offline it starts the
 * item's download and marks it downloading, then asks for confirmation; if confirmed, the item is
 * added to recent items, the session is marked changed and the item becomes selected.
 */
package app.cutout.edit.page;

import app.download.base.entry.manager.base.CutoutDownloader;
import app.editor.base.base.AppConfig;
import app.cutout.ads.base.CutoutAdsHelper;

public class ReleaseAction implements CutoutAdsHelper.Callback {
    public final CutoutSession session;

    public ReleaseAction(CutoutSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        // Does nothing without a pending item.
        if (CutoutSession.getPendingItem(session) == null) {
            return;
        }
        if (!AppConfig.isOfflineMode()) {
            CutoutDownloader.startDownload(CutoutSession.getPendingItem(session)
                    .getId());
            CutoutSession.getPendingItem(session).setDownloading(true);
        }
        CutoutSession cutoutSession = session;
        CutoutEditPage.confirmItem(cutoutSession.page, CutoutSession.getPendingItem(cutoutSession), confirmed -> {
            if (confirmed) {
                CutoutEditPage.getCore(session.page).getRecentItems()
                        .addItem(CutoutSession.getPendingItem(session));
                CutoutSession.setChanged(session, true);
                CutoutSession currentSession = session;
                CutoutSession.setSelectedItem(currentSession, CutoutSession.getPendingItem(currentSession));
            }
        });
        // Runs whether or not the item was confirmed.
        CutoutEditPage.notifyChanged(session.page);
    }
}
