/*
 * Gates the apply action for a pending cutout behind a reward ad. onApply reads the presenter's
 * pending cutout and flags it. It then asks the editor to show an ad. Only when the ad callback
 * reports the ad shown does the cutout go to the current holder and into applyCutout, and get
 * removed from the downloader. The editor is notified of a change right after the ad request,
 * without waiting for the ad's result.
 */
package app.cutout.edit.page;

import app.data.common.base.core.adapter.AdapterMap;
import app.editor.graphics.util.StringUtils;

public class ApplyCallback implements AdapterMap.Callback {

    public final CutoutPresenter presenter;

    public ApplyCallback(CutoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApply() {
        // The two branches differ only in how the cutout is flagged before the ad: it is marked
        // busy when the editor has a sticker; otherwise, when StringUtils reports unavailable, its
        // key is touched and it is marked downloading.
        if (StickerEditor.hasSticker(presenter.editor)) {
            if (CutoutPresenter.getPendingCutout(presenter) == null) return;
            CutoutPresenter.getPendingCutout(presenter).setBusy(true);
            // The callback reads the pending cutout again when it runs, so it acts on whatever
            // cutout is pending at that moment, not necessarily the object flagged here.
            StickerEditor.showRewardAd(presenter.editor, CutoutPresenter.getPendingCutout(presenter), adShown -> {
                if (adShown) {
                    if (StickerEditor.getCurrentHolder(presenter.editor) != null) {
                        StickerEditor.getCurrentHolder(presenter.editor).setLayer(CutoutPresenter.getPendingCutout(presenter));
                    }
                    CutoutPresenter.applyCutout(presenter, CutoutPresenter.getPendingCutout(presenter));
                    StickerEditor.getDownloader(presenter.editor).remove(CutoutPresenter.getPendingCutout(presenter));
                }
            });
            StickerEditor.notifyChanged(presenter.editor);
        } else {
            if (CutoutPresenter.getPendingCutout(presenter) == null) return;
            if (!StringUtils.isAvailable()) {
                app.cache.data.local.dao.store.KeyTracker.touch(CutoutPresenter.getPendingCutout(presenter).getItemKey());
                CutoutPresenter.getPendingCutout(presenter).setDownloading(true);
            }
            StickerEditor.showRewardAd(presenter.editor, CutoutPresenter.getPendingCutout(presenter), adShown -> {
                if (adShown) {
                    if (StickerEditor.getCurrentHolder(presenter.editor) != null) {
                        // Like the sticker branch above, this branch passes the pending cutout to
                        // both the holder and applyCutout.
                        StickerEditor.getCurrentHolder(presenter.editor).setLayer(CutoutPresenter.getPendingCutout(presenter));
                    }
                    CutoutPresenter.applyCutout(presenter, CutoutPresenter.getPendingCutout(presenter));
                    StickerEditor.getDownloader(presenter.editor).remove(CutoutPresenter.getPendingCutout(presenter));
                }
            });
            StickerEditor.notifyChanged(presenter.editor);
        }
    }
}
