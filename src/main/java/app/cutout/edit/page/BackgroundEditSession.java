/*
 * Runs the background stage of the cutout editor. It snapshots the current background when the
 * stage starts, previews picked items as the background, then either rolls the preview back or
 * records it in the edit history. setOffset(0) must run first: it captures the bitmap, layer
 * element and mask that close restores, and it sets status, which gates both close and onHide.
 * Picks arrive through setRange or the template fetch in refresh, and both go through
 * applyItemBackground, which loads the bitmap asynchronously and only then marks a pending change.
 * close reverts a pending preview and onHide pushes it into the history; both then reset the
 * page's edit mode and pending cutout.
 */
package app.cutout.edit.page;

import android.graphics.Bitmap;

import com.lanvorio.mmcameracts.R;

import app.page.BasePage;
import app.lazyload.common.toast.ToastUtils;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.sticker.resource.item.StickerItem;
import app.camera.core.StringDecoder;
import app.editor.graphics.mask.loader.BitmapLoader;
import app.camera.menu.TemplateLoader;
import app.camera.tabs.home.TabHostFragment;
import app.menu.listener.MenuPageView;
import app.cutout.core.edit.editor.panel.EditListener;
import app.menu.listener.SeekBarAdjuster;
import app.render.node.template.NodeLayer;
import app.render.node.template.NodeResult;
import app.lib.core.core.core.callback.func.Action;
import app.editor.layer.PhotoLayer;

public class BackgroundEditSession implements MenuPageView, EditListener {
    public final CutoutEditPage editPage;
    /**
     * Set from hasCustomBackground at setOffset(0); close uses it to choose between putting the
     * saved bitmap back and resetting the background.
     */
    public boolean hadOriginal;
    /**
     * Background bitmap captured at setOffset(0); close and onHide both drop this reference when
     * they finish.
     */
    public Bitmap originalBitmap;
    /**
     * Snapshot taken at setOffset(0) through copy(); close sets it back on the editor view when it
     * reverts a preview.
     */
    public BackgroundLayerElement originalLayerElement;
    /**
     * Background mask found at setOffset(0), or null. A preview enables it, close disables it, and
     * onHide detaches it after turning it into a node layer for the history.
     */
    public MaskLayer savedMask;
    /**
     * True only after applyItemBackground has loaded a bitmap; setOffset clears it, and close and
     * onHide act on the preview only when it is set.
     */
    public boolean hasPending;
    public BasePage basePage;
    public StickerItem pendingItem;
    /**
     * Pending background record for the last loaded item; onHide hands it to attachAd when it is
     * not null.
     */
    public PhotoLayer pendingProxy;
    /**
     * Created once in the constructor and handed to the page as its pending action on every attach
     * call.
     */
    public Action callback;
    /**
     * Item whose bitmap was last applied; onHide sets it on the new background layer.
     */
    public StickerItem currentItem;
    /**
     * Last state given to setOffset. The snapshot, the same-path check in setRange, and the
     * restore or commit in close and onHide all apply only when it is 0.
     */
    public int status;

    public BackgroundEditSession(CutoutEditPage page) {
        this.editPage = page;
        this.hasPending = false;
        this.savedMask = null;
        this.pendingItem = null;
        this.callback = new CutoutDelayedTask(this);
    }

    public static StickerItem getPendingItem(BackgroundEditSession session) {
        return session.pendingItem;
    }

    public static BasePage getBasePage(BackgroundEditSession session) {
        return session.basePage;
    }


    @Override
    public void setSpacing(int position) {
        SeekBarAdjuster.adjust(this, position);
    }

    @Override
    public void close() {
        // Cutout alpha goes to 0 first, whatever happens next.
        CutoutEditPage.setCutoutAlpha(editPage, 0.0f, 0);
        // Reverts only a preview that was loaded while status is 0; otherwise just the shared
        // teardown below runs.
        if (hasPending && status == 0) {
            // Restore the background that was shown when the stage opened
            if (hadOriginal) {
                CutoutEditPage.getEditorView(editPage).setBitmap(originalBitmap);
                CutoutEditPage.getEditorView(editPage).setBackgroundLayerElement(originalLayerElement);
            } else {
                CutoutEditPage.getEditorView(editPage).resetBackground();
            }
            if (savedMask != null) {
                // Disables the mask again, undoing the enable done when the preview was applied.
                savedMask.setEnabled(false);
                CutoutEditPage.getEditorView(editPage).getStickerView().setBackgroundLayerMask(savedMask);
            }
            CutoutEditPage.getEditorView(editPage).refresh();
        }
        // Drops the snapshot bitmap, so a later revert needs a fresh setOffset(0).
        originalBitmap = null;
        CutoutEditPage.getEditorView(editPage).setEditMode(0);
        CutoutEditPage.callResetState(editPage);
        CutoutEditPage.setPendingCutout(editPage, null);
    }


    @Override
    public void setOffset(int state) {
        status = state;
        // Only state 0 takes a new snapshot; any other state keeps the old one, but hasPending is
        // cleared for every state.
        if (state == 0) {
            // Clearing the current path means the first pick after a new snapshot is never skipped
            // by the same-path check in setRange.
            CutoutEditPage.setCurrentPath(editPage, null);
            originalBitmap = CutoutEditPage.getEditorView(editPage).getBackgroundBitmap();
            hadOriginal = editPage.hasCustomBackground();
            pendingProxy = null;
            currentItem = null;
            originalLayerElement = CutoutEditPage.getEditorView(editPage).getBackgroundLayerElement().copy();
            // A non-null mask is cast to MaskLayer, so it must be one here.
            Layer mask = CutoutEditPage.getEditorView(editPage).getStickerView().getBackgroundLayerMask();
            if (mask != null) {
                savedMask = (MaskLayer) mask;
            } else {
                savedMask = null;
            }
        }
        hasPending = false;
    }


    @Override
    public void setRange(StickerItem type, int rangeType, int action) {
        // With status 0, picking the item whose path is already the current background does
        // nothing.
        if (status == 0 && CutoutEditPage.getCurrentPath(editPage) != null && CutoutEditPage.getCurrentPath(editPage).equals(type.getFilePath())) {
            return;
        }
        // rangeType 0 previews the item as the background, 1 to 3 add or apply an item, and 4
        // handles a path; any other value does nothing.
        if (rangeType != 0) {
            if (rangeType != 1 && rangeType != 2 && rangeType != 3) {
                if (rangeType == 4) {
                    String path = type.getFilePath();
                    // Paths under the decoded prefix, or any path when the last result has count
                    // 4, go to the cutout target at once and the stage closes; other paths open
                    // the editor in mode 6 with the cutout hidden.
                    if (path.startsWith(StringDecoder.decode("/Sticker/"))) {
                        editPage.setPendingPath(path);
                        CutoutEditPage.applyCutoutTarget(editPage, CutoutEditPage.getCutoutTarget(editPage), path, "");
                        close();
                    } else if (CutoutEditPage.getLastResult(editPage) != null && CutoutEditPage.getLastResult(editPage).count == 4) {
                        editPage.setPendingPath(path);
                        CutoutEditPage.applyCutoutTarget(editPage, CutoutEditPage.getCutoutTarget(editPage), path, "");
                        close();
                    } else {
                        CutoutEditPage.setCutoutAlpha(editPage, 0.0f, 0);
                        CutoutEditPage.getEditorView(editPage).setEditMode(0);
                        editPage.openEditor(path, 6);
                    }
                }
            } else {
                // Action 13 records the item as detail and falls through, 15 opens the editor in
                // mode 1, 16 falls through without detail, and any other action returns.
                if (action != 13) {
                    if (action == 15) {
                        // Layer limit: at 15 or more layers a toast with 15 formatted into its
                        // message is shown and nothing opens; at 14 layers the editor still opens.
                        if (CutoutEditPage.layerManagerOf(editPage).getLayerCount() >= 15) {
                            String msg = String.format(CutoutEditPage.contextOf(editPage).getResources().getString(R.string.a2d), 15);
                            ToastUtils.show(CutoutEditPage.contextOf(editPage), msg);
                            return;
                        }
                        editPage.openEditor(type.getFilePath(), 1);
                        return;
                    }
                    if (action != 16) {
                        return;
                    }
                } else {
                    editPage.setDetail(type);
                }
                // A set cutout target takes the item directly, with its id, and ends the stage
                // before the layer limit is checked.
                if (CutoutEditPage.getCutoutTarget(editPage) != null) {
                    CutoutEditPage.applyCutoutTarget(editPage, CutoutEditPage.getCutoutTarget(editPage), type.getFilePath(), type.getItemId());
                    close();
                    return;
                }
                if (CutoutEditPage.layerManagerOf(editPage).getLayerCount() >= 15) {
                    String msg = String.format(CutoutEditPage.contextOf(editPage).getResources().getString(R.string.a2d), 15);
                    ToastUtils.show(CutoutEditPage.contextOf(editPage), msg);
                    return;
                }
                // Action 13 adds the item with type 0, action 16 with type 4
                CutoutEditPage.layerManagerOf(editPage).addItem(type, CutoutEditPage.getEditorView(editPage), action == 13 ? 0 : 4, () -> {
                    CutoutEditPage.notifyItemAdded(editPage);
                });
            }
        } else {
            // Action 14 previews with type "3" and any other action with "1"; for example,
            // setRange(item, 0, 14) calls applyItemBackground("3", item).
            applyItemBackground(action == 14 ? "3" : "1", type);
        }
    }

    @Override
    public void refresh() {
        // The page is marked busy and the loading view cannot be cancelled until the listener
        // below runs.
        CutoutEditPage.setVisible(editPage, true);
        CutoutEditPage.getLoadingView(editPage).setCancelable(false);
        // The listener is one-shot: for any status it hides the loading view, removes itself and
        // resets the loader before looking at the item.
        TemplateLoader.setListener((int stat, int pos, StickerItem item) -> {
            // Status 3 adds a toast, and the cleanup still runs.
            if (stat == 3) {
                ToastUtils.show(CutoutEditPage.contextOf(editPage), R.string.amn);
            }
            CutoutEditPage.setVisible(editPage, false);
            CutoutEditPage.getLoadingView(editPage).dismiss();
            TemplateLoader.setListener(null);
            TemplateLoader.reset();
            // Without an item there is no preview, and the tab host is not refreshed.
            if (item == null) {
                return;
            }
            // A fetched template is always previewed with type "1".
            applyItemBackground("1", item);
            TabHostFragment host = CutoutEditPage.getTabHost(editPage);
            if (host == null) {
                return;
            }
            host.refreshCurrentPage();
        });
        TemplateLoader.fetchTemplates(CutoutEditPage.contextOf(editPage));
    }

    @Override
    public void attach(StickerItem item, BasePage tabs) {
        pendingItem = item;
        // A null item still replaces basePage and sets the pending action, but skips the lock
        // update and both events.
        if (item != null) {
            CutoutEditPage.updateLock(editPage, item.isLocked());
            // The event is chosen from the previous page, because basePage is replaced only after
            // this check.
            // The sticker tabs are the tab host of page type 1.
            if (basePage instanceof TabHostFragment && ((TabHostFragment) basePage).pageType != 1) {
                editPage.reportEvent("bg_cutout");
            }
            if (basePage instanceof TabHostFragment && ((TabHostFragment) basePage).pageType == 1) {
                editPage.reportEvent("sticker_cutout");
            }
        }
        basePage = tabs;
        CutoutEditPage.setPendingAction(editPage, callback);
    }

    @Override
    public void update(int progressType, float progress, int requestCode) {
        // Progress and requestCode pass straight through as the cutout alpha; progressType is not
        // used.
        CutoutEditPage.setCutoutAlpha(editPage, progress, requestCode);
    }

    public final void applyItemBackground(String shader, StickerItem item) {
        // The bitmap arrives in a callback; a null bitmap leaves the editor, currentItem and
        // hasPending untouched.
        BitmapLoader.loadByPath(item.getFilePath(), (bmp) -> {
            if (bmp != null) {
                // Re-enables the saved mask, which close disables, and attaches it to the sticker
                // view again.
                if (savedMask != null) {
                    savedMask.setEnabled(true);
                    CutoutEditPage.getEditorView(editPage).getStickerView().setBackgroundLayerMask(savedMask);
                }
                // Output, adjustments, mask overlay, shadow and sub element are cleared so nothing
                // derived from the old background carries over onto the new bitmap.
                CutoutEditPage.getEditorView(editPage).getBackgroundLayerElement().outputBitmap = null;
                CutoutEditPage.getEditorView(editPage).getBackgroundLayerElement().imageAdjustments = null;
                CutoutEditPage.getEditorView(editPage).getBackgroundLayerElement().maskOverlay = null;
                CutoutEditPage.getEditorView(editPage).getBackgroundLayerElement().shadowBitmap = null;
                CutoutEditPage.getEditorView(editPage).getBackgroundLayerElement().subElement = null;
                CutoutEditPage.getEditorView(editPage).setBitmap(bmp);
                currentItem = item;
                editPage.refreshState();
                CutoutEditPage.getEditorView(editPage).refresh();
                // Recording the path arms the same-path check in setRange.
                CutoutEditPage.setCurrentPath(editPage, item.getFilePath());
                editPage.setDetail(item);
                // The picture type ("1" store, "3" album) goes with the item into the pending
                // background record, which is used only when the preview is confirmed.
                pendingProxy = new PhotoLayer(shader, item);
                // Set last, once the preview is fully in place.
                hasPending = true;
            }
        });
    }

    @Override
    public void onHide() {
        CutoutEditPage.setCutoutAlpha(editPage, 0.0f, 0);
        // Commits only a preview that was loaded while status is 0.
        if (hasPending && status == 0) {
            if (pendingProxy != null) {
                CutoutEditPage.attachAd(editPage, pendingProxy);
            }
            CutoutEditPage.getEditorView(editPage).clearLayerSelection();
            // The current background element is made fully transparent before a new background
            // layer is built from currentItem.
            CutoutEditPage.getEditorView(editPage).getBackgroundLayerElement().opacity = 0;
            BackgroundLayerElement layer = CutoutEditPage.getEditorView(editPage).createBackgroundLayer();
            layer.setItem(currentItem);
            NodeLayer nodeLayer = null;
            // The mask becomes a node layer only when the layer manager finds its page; otherwise
            // the history mask is set to null. In both cases the mask is detached from the sticker
            // view.
            if (savedMask != null) {
                BasePage maskPage = CutoutEditPage.layerManagerOf(editPage).findPage(savedMask);
                nodeLayer = maskPage != null ? NodeLayer.fromProvider(savedMask, maskPage.getSection()) : null;
                CutoutEditPage.getEditorView(editPage).getStickerView().setBackgroundLayerMask(null);
            }
            CutoutEditPage.historyOf(editPage).elementMask.mask = nodeLayer;
            // The new layer and mask go into the history as one entry, after which the page state
            // is refreshed.
            NodeResult result = NodeResult.applyBackground(CutoutEditPage.historyOf(editPage), layer);
            CutoutEditPage.historyOf(editPage).push(result);
            editPage.refreshState();
        }
        // Same teardown as close, but without any revert.
        CutoutEditPage.getEditorView(editPage).setEditMode(0);
        CutoutEditPage.callResetState(editPage);
        CutoutEditPage.setPendingCutout(editPage, null);
        originalBitmap = null;
    }
}
