/*
 * Presenter behind the cutout album panel: it keeps the cutout currently applied and one held back
 * for a reward, and routes each pick through the edit page. onShow attaches the shared apply
 * callback, sets the page state, restores the session's cutout and logs a stat. selectCutout takes
 * one of three paths, depending on whether the page is loaded and whether the item's key is in the
 * reward registry. getCurrentCutout re-reads the layer store, so the stored field follows the
 * store after each call.
 */
package app.cutout.edit.page;

import app.cutout.core.ui.resource.model.data.item.ListItem;
import app.common.core.core.core.rewards.AdapterMap;
import app.stats.bridge.StatEvents;
import app.cutout.core.ui.editor.panel.AlbumBucketCallback;
import app.cutout.core.ui.editor.panel.AlbumFragment;

public class CutoutPresenter implements AlbumFragment {
    public final CutoutEditPage editPage;
    public ListItem currentCutout = null;
    public ListItem pendingCutout = null;
    /**
     * One callback instance is attached in onShow and on the loaded path, and is passed to
     * requestReward, so all of them share one handler.
     */
    public AdapterMap.AdConfig applyCallback = new ApplyCallback(this);

    public CutoutPresenter(CutoutEditPage page) {
        this.editPage = page;
    }

    /**
     * Static accessors take the presenter explicitly; this one returns the item it stored.
     */
    public static ListItem storeCurrentCutout(CutoutPresenter o, ListItem item) {
        o.currentCutout = item;
        return item;
    }

    public static ListItem pendingCutoutOf(CutoutPresenter o) {
        return o.pendingCutout;
    }

    public static ListItem currentCutoutOf(CutoutPresenter o) {
        return o.currentCutout;
    }

    @Override
    public void onShow() {
        CutoutEditPage.attachCallback(editPage, applyCallback);
        CutoutEditPage.setEnabled(editPage, true);
        CutoutEditPage.setStage(editPage, 6);
        // Only a non-null session cutout replaces the field; otherwise the earlier currentCutout
        // is kept.
        if (CutoutEditPage.getSession(editPage) != null && CutoutEditPage.getSession(editPage).cutout != null) {
            currentCutout = CutoutEditPage.getSession(editPage).cutout;
        }
        CutoutEditPage.getPreviewAdapter(editPage).setSelectedId(CutoutEditPage.getTemplate(editPage).getKey());
        CutoutEditPage.getLayerStore(editPage).load(CutoutEditPage.getBackground(editPage).getLayersList(), CutoutEditPage.getPreviewAdapter(editPage));
        // Each optional value is guarded by a null check on its related data, so absent data is
        // logged as null instead of being dereferenced.
        StatEvents.logStat("cutout_sub_page",
                CutoutEditPage.getCutoutData(editPage) != null ? CutoutEditPage.getCutoutItem(editPage).key : null,
                CutoutEditPage.getTemplateData(editPage) != null ? CutoutEditPage.getTemplateItem(editPage).name : null,
                "template",
                null,
                null,
                CutoutEditPage.getMask(editPage) != null ? CutoutEditPage.getMaskItem(editPage).path : null,
                CutoutEditPage.getAdsHelper(editPage) != null ? CutoutEditPage.getAdsItem(editPage).id : null,
                0L, 0L);
    }

    @Override
    public ListItem getCurrentCutout() {
        // Overwrites the field with the store's pending item on every call, even when that is
        // null.
        currentCutout = CutoutEditPage.getLayerStore(editPage).getPending();
        return currentCutout;
    }

    @Override
    public void selectCutout(ListItem item) {
        ListItem previous = currentCutout;
        // Choosing the same key again does nothing; equality is by key, so distinct objects with
        // equal keys count as one.
        if (previous != null && previous.getKey().equals(item.getKey())) return;

        if (CutoutEditPage.getSelectionListener(editPage) != null) {
            CutoutEditPage.getSelectionListener(editPage).onSelected(item);
        }

        if (CutoutEditPage.isLoaded(editPage)) {
            CutoutEditPage.attachCallback(editPage, applyCallback);
            // currentCutout changes only when the callback reports success; on failure the earlier
            // selection stays. The ad is shown only for non-premium items.
            CutoutEditPage.requestCutout(editPage, item, z -> {
                if (z) {
                    currentCutout = item;
                    CutoutEditPage.setAdVisible(editPage, !item.isPremium());
                    if (CutoutEditPage.getPreviewHelper(editPage) != null) {
                        CutoutEditPage.getPreviewHelper(editPage).bindItem(currentCutout);
                        // Preview mode skips the refresh but still binds the item.
                        if (!CutoutEditPage.isPreviewMode(editPage)) CutoutEditPage.getPreviewHelper(editPage).refresh();
                    }
                    CutoutEditPage.getLayerStore(editPage).select(item);
                }
            });
            CutoutEditPage.showAd(editPage);
        } else if (!item.isPremium() && AdapterMap.registry.contains(item.getKey())) {
            // Item is held back until the reward flow completes
            pendingCutout = item;
            // The pending field, key and tag record the item for the reward flow; currentCutout is
            // left unchanged here.
            CutoutEditPage.setPendingKey(editPage, item.getKey());
            CutoutEditPage.setTempTag(editPage, "temp_cutout");
            CutoutEditPage.showReward(editPage, "TEMPLATE_CUT_Reward");
            CutoutEditPage.requestReward(editPage, applyCallback);
        } else {
            // Same success handling as the loaded path, but without attaching the callback or
            // refreshing the preview.
            CutoutEditPage.requestCutout(editPage, item, z -> {
                if (z) {
                    currentCutout = item;
                    CutoutEditPage.setAdVisible(editPage, !item.isPremium());
                    if (CutoutEditPage.getPreviewHelper(editPage) != null) {
                        CutoutEditPage.getPreviewHelper(editPage).bindItem(currentCutout);
                    }
                    CutoutEditPage.getLayerStore(editPage).select(item);
                }
            });
            CutoutEditPage.showAd(editPage);
        }
    }

    @Override
    public boolean isEditing() {
        // Mirrors the loaded flag that selects the first branch of selectCutout.
        return CutoutEditPage.isLoaded(editPage);
    }

    @Override
    public void onAddPerson() {
        CutoutEditPage.setBusy(editPage, true);
        CutoutEditPage.hideOverlay(editPage);
        CutoutEditPage.logEvent(editPage, "add_person");
    }

    @Override
    public void release() {
        CutoutEditPage.onClose(editPage);
    }

    @Override
    public void close() {
        // close only unregisters this presenter from the bucket callback, while release hands off
        // to the page's onClose.
        AlbumBucketCallback.remove(this);
    }
}
