/*
 * Tracks which cutout list item is chosen while the cutout panel is open, then keeps or undoes
 * that choice when the panel goes away. onShow records the holder's current item as originalItem,
 * sets replaceMode from edit state 2 and turns the sticker view's background mask into
 * backgroundNode. onItemSelected either confirms an item at once or stores it as pendingItem and
 * starts loading with ReleaseAction. close either rebuilds the canvas from the cutout tool
 * (replace mode) or restores the original item, while release builds a new cutout result when a
 * change is pending. Both clear page state and set edit mode 0.
 */
package app.cutout.edit.page;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.List;

import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.base.ui.sticker.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.base.ui.material.list.item.entry.ListItem;
import app.render.node.template.NodeLayer;
import app.render.node.template.ElementMask;
import app.editor.base.ui.cutout.common.CutoutResult;
import app.sticker.export.TemplateSpec;
import app.editor.base.ui.cutout.listener.CutoutPanelListener;
import app.editor.base.ui.shape.ShapeState;
import app.model.entry.CanvasBounds;
import app.cutout.ads.base.CutoutAdsHelper;

public class CutoutSession implements CutoutPanelListener {
    /**
     * Built in onShow from the background layer mask, or null if there is none; written back into
     * the cache element on close and release so the background is kept.
     */
    public NodeLayer backgroundNode;
    public final CutoutEditPage page;
    /**
     * Holder label captured in onShow; hasPendingChange compares its id with the holder's current
     * label.
     */
    public ListItem originalItem;
    /**
     * True only when edit state is 2 and the holder has a label at onShow.
     */
    public boolean replaceMode;
    /**
     * Set when a selection is confirmed; reset to false on each onShow.
     */
    public boolean changed;
    public ListItem selectedItem;
    /**
     * Item waiting for loading to finish; ReleaseAction reads it through getPendingItem.
     */
    public ListItem pendingItem;
    public CutoutAdsHelper.Callback releaseAction;

    public CutoutSession(CutoutEditPage page) {
        this.page = page;
        originalItem = null;
        replaceMode = false;
        changed = false;
        selectedItem = null;
        pendingItem = null;
        releaseAction = new ReleaseAction(this);
    }

    /**
     * Static setter used by ReleaseAction; it returns the value it stores.
     */
    public static ListItem setSelectedItem(CutoutSession session,
            ListItem item) {
        session.selectedItem = item;
        return item;
    }

    public static ListItem getPendingItem(CutoutSession session) {
        return session.pendingItem;
    }

    public static boolean setChanged(CutoutSession session, boolean value) {
        session.changed = value;
        return value;
    }

    @Override
    public void close() {
        // While the page is releasing, closing commits through release instead of rolling back;
        // release does its own cleanup, so the code below is skipped.
        if (CutoutEditPage.isReleasing(page)) {
            release();
            return;
        }
        // Replace mode clears layers, element mask, shape, stickers, applied items and background
        // mask, then adds back at most one layer built from the cutout tool.
        if (replaceMode) {
            CutoutEditPage.getEditor(page).resetLayers();
            CutoutEditPage.getCache(page).element = ElementMask.createEmpty();
            CutoutEditPage.setShape(page, new ShapeState());
            CutoutEditPage.getEditor(page).getStickerLayout().clear();
            CutoutEditPage.getRepository(page).getAppliedItems().clear();
            CutoutEditPage.getEditor(page).getStickerView().setBackgroundLayerMask(null);
            Bitmap bitmap;
            String path;
            // Uses the tool's bitmap with its path; if that bitmap is null, uses the fallback
            // bitmap with the tool's label as the path. With no tool, no layer is added.
            if (CutoutEditPage.getCutoutTool(page) != null) {
                bitmap = CutoutEditPage.getCutoutTool(page).getBitmap();
                if (bitmap == null) {
                    bitmap = CutoutEditPage.getCutoutTool(page).getFallbackBitmap();
                    path = CutoutEditPage.getCutoutTool(page).label;
                } else {
                    path = CutoutEditPage.getCutoutTool(page).path;
                }
            } else {
                bitmap = null;
                path = null;
            }
            if (bitmap != null) {
                FilterEffect layer = CutoutEditPage.getRepository(page)
                        .createExecutor(CutoutEditPage.getEditor(page), 1, bitmap);
                // The chosen path is stored on the new layer's settings.
                layer.getSettings().mCropSubMenu = path;
                NodeLayer node = NodeLayer.create(layer,
                        CutoutEditPage.getRepository(page).wrapLayer(layer).getLayerId());
                CutoutEditPage.getCache(page).addLayer(node);
            }
            // Tool and selection are cleared before the page finishes.
            CutoutEditPage.setCutoutTool(page, null);
            CutoutEditPage.getCache(page).setSelection(null);
            CutoutEditPage.getFinisher(page).finish();
        } else if (hasPendingChange()) {
            if (CutoutEditPage.getHolder(page) != null) {
                CutoutEditPage.getHolder(page).label = originalItem;
            }
            ElementMask element = CutoutEditPage.getCache(page).element;
            element.holder = backgroundNode;
            List<NodeLayer> list = CutoutEditPage.getCache(page).items;
            CutoutEditPage.restoreItem(page, element, list);
        }
        // Shared cleanup for both branches.
        CutoutEditPage.clearState(page);
        CutoutEditPage.getEditor(page).setEditMode(0);
        CutoutEditPage.hideTips(page);
        CutoutEditPage.setPendingHolder(page, null);
    }

    @Override
    public void onShow() {
        replaceMode = CutoutEditPage.getEditState(page) == 2;
        if (CutoutEditPage.getHolder(page) != null
                && CutoutEditPage.getHolder(page).label != null) {
            originalItem = CutoutEditPage.getHolder(page).label;
        } else {
            originalItem = null;
            // Without a holder label there is nothing to replace, so replace mode is forced off.
            replaceMode = false;
        }
        // Outside replace mode, the repository is seeded with the core filter and the cache loads
        // the editor's current layers.
        if (!replaceMode) {
            CutoutEditPage.getRepository(page)
                    .setInitial(CutoutEditPage.getCore(page).getFilter());
            CutoutEditPage.getCache(page)
                    .loadLayers(CutoutEditPage.getEditor(page).getLayersList(),
                    CutoutEditPage.getRepository(page));
        }
        Layer backgroundLayerMask = CutoutEditPage.getEditor(page).getStickerView()
                .getBackgroundLayerMask();
        if (backgroundLayerMask != null) {
            backgroundNode = NodeLayer.create(backgroundLayerMask,
                    CutoutEditPage.getCore(page).getBounds());
        } else {
            backgroundNode = null;
        }
        changed = false;
        selectedItem = null;
        ListItem current = resolveItem();
        if (current != null) {
            // The lock shows only when the current item is not yet downloaded.
            CutoutEditPage.setLockVisible(page, !current.isDownloaded());
        }
    }

    @Override
    public ListItem resolveItem() {
        // Also stores the result in selectedItem.
        return selectedItem = CutoutEditPage.getCache(page).getCurrentItem();
    }

    @Override
    public void onItemSelected(ListItem item) {
        ListItem previous = selectedItem;
        // Picking the item already selected (same id) does nothing.
        if (previous != null
                && previous.getId().equals(item.getId())) {
            return;
        }
        // If the item is not downloaded and the ads helper's download check for its id returns
        // true, the item waits in pendingItem while loading runs with releaseAction.
        if (!item.isDownloaded()
                && app.cutout.ads.CutoutAdsHelper.INSTANCE.isItemDownloaded(item.getId())) {
            pendingItem = item;
            CutoutEditPage.setLoadingItemId(page, item.getId());
            CutoutEditPage.setLoadingTag(page, "temp_cutout");
            CutoutEditPage.startLoading(page, releaseAction);
        } else {
            // State changes only inside the callback when confirmed, but notifyChanged runs right
            // after confirmItem whatever the outcome.
            CutoutEditPage.confirmItem(page, item, confirmed -> {
                if (confirmed) {
                    changed = true;
                    selectedItem = item;
                    CutoutEditPage.setLockVisible(page, !item.isDownloaded());
                    CutoutEditPage.getCore(page).getRecentItems().addItem(selectedItem);
                }
            });
            CutoutEditPage.notifyChanged(page);
        }
    }

    @Override
    public void onEvent(TemplateSpec key) {
        page.showTip(key, 0);
    }

    /**
     * Examples: changed false, originalItem null, holder present gives true; original id "a" and
     * holder label id "a" gives false; holder label null against original "a" gives true; no
     * holder gives false.
     */
    public final boolean hasPendingChange() {
        boolean isChanged = changed;
        boolean result = true;
        if (isChanged) {
            return true;
        }
        if (originalItem == null) {
            return CutoutEditPage.getHolder(page) == null ? false : result;
        }
        if (CutoutEditPage.getHolder(page) != null) {
            return !TextUtils.equals(CutoutEditPage.getHolder(page).label == null ? null
                    : CutoutEditPage.getHolder(page).label.getId(),
                    originalItem.getId());
        }
        return false;
    }

    @Override
    public void release() {
        // The canceling flag is cleared before anything else.
        CutoutEditPage.setCanceling(page, false);
        // Commits only outside replace mode, with a pending change and a holder.
        if (!replaceMode && hasPendingChange() && CutoutEditPage.getHolder(page) != null) {
            CutoutEditPage cutoutEditPage = page;
            CutoutEditPage.startEdit(cutoutEditPage,
                    CutoutEditPage.getHolder(cutoutEditPage).item);
            CutoutEditPage.getCache(page).element.holder = backgroundNode;
            CanvasBounds bounds = CutoutEditPage.getCore(page)
                    .getBounds();
            // Resets the layer found at the canvas bounds; the cast requires it to be a MaskLayer.
            Layer existingLayer = CutoutEditPage.getRepository(page)
                    .findLayer(bounds);
            if (existingLayer != null) {
                MaskLayer maskLayer = (MaskLayer) existingLayer;
                maskLayer.reset();
                maskLayer.clearMask();
            }
            // Every FilterEffect in the editor is stopped and its mask, if any, is cleared.
            for (Layer next : CutoutEditPage.getEditor(page).getLayersList()) {
                if (next instanceof FilterEffect) {
                    FilterEffect effect = (FilterEffect) next;
                    effect.stop();
                    MaskLayer effectMask = effect.getMaskLayer();
                    if (effectMask != null) {
                        effectMask.clearMask();
                        effectMask.reset();
                    }
                }
            }
            // The new result combines cache, activity, editor, shape, holder label, bounds and
            // repository; it is stored in the cache and then the preview is refreshed.
            CutoutResult result = CutoutResult.create(CutoutEditPage.getCache(page),
                    page.getHostActivity(), CutoutEditPage.getEditor(page),
                    CutoutEditPage.getShapeState(page),
                    CutoutEditPage.getHolder(page).label,
                    CutoutEditPage.getCore(page).getBounds(), CutoutEditPage.getRepository(page));
            CutoutEditPage.getCache(page).setResult(result);
            CutoutEditPage.refreshPreview(page);
        } else if (replaceMode && CutoutEditPage.getHolder(page) != null) {
            CutoutEditPage.resetSelection(page);
        }
        CutoutEditPage.clearState(page);
        CutoutEditPage.getEditor(page).setEditMode(0);
        CutoutEditPage.setPendingHolder(page, null);
    }
}
