package app.cutout.edit.page;

import android.graphics.Bitmap;

import com.lanvorio.mmcameracts.R;

import app.page.BasePage;
import app.camera.core.common.ToastUtils;
import app.camera.core.preview.BackgroundLayerElement;
import app.camera.core.editor.sticker.mask.MaskElement;
import app.camera.core.editor.sticker.mask.MaskLayer;
import app.camera.core.editor.material.list.adapter.item.ListItem;
import app.camera.core.editor.resource.PathUtils;
import app.camera.core.editor.cutout.loader.BitmapLoader;
import app.camera.menu.TemplateLoader;
import app.camera.core.editor.cutout.page.tabs.FilterGroup;
import app.camera.tabs.home.TabHostFragment;
import app.menu.listener.MenuPageView;
import app.menu.listener.SeekBarAdjuster;
import app.render.node.template.NodeLayer;
import app.render.node.template.NodeResult;
import app.common.core.core.core.rewards.AdapterMap;
import app.camera.core.editor.ad.AdConfigProxy;

/**
 * Holds one background-editing stage of the cutout page: it snapshots the current background when
 * the stage opens, previews chosen items live, and on close either restores the snapshot or, on
 * confirm, commits the preview into the node holder.
 */
public class BackgroundEditSession implements MenuPageView {
    public final CutoutEditPage editPage;
    public boolean hadOriginal;
    public Bitmap originalBitmap;
    public BackgroundLayerElement originalLayerElement;
    public MaskLayer savedMask;
    public boolean hasPending;
    public BasePage basePage;
    public ListItem pendingItem;
    public AdConfigProxy pendingProxy;
    public AdapterMap.AdConfig callback;
    public ListItem currentItem;
    public int status;

    public BackgroundEditSession(CutoutEditPage page) {
        this.editPage = page;
        this.hasPending = false;
        this.savedMask = null;
        this.pendingItem = null;
        this.callback = new CutoutDelayedTask(this);
    }

    public static ListItem getPendingItem(BackgroundEditSession session) {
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
        CutoutEditPage.setCutoutAlpha(editPage, 0.0f, 0);
        // Restoration only happens when a preview was applied during stage 0; otherwise the view
        // already shows the original.
        if (hasPending && status == 0) {
            // Restore the background that was shown when the stage opened
            if (hadOriginal) {
                CutoutEditPage.getEditView(editPage).setBitmap(originalBitmap);
                CutoutEditPage.getEditView(editPage).setBackgroundLayerElement(originalLayerElement);
            } else {
                CutoutEditPage.getEditView(editPage).resetBackground();
            }
            // The mask is turned off here and on again in applyItemBackground, so cancelling
            // leaves it as it was before any preview.
            if (savedMask != null) {
                savedMask.setMaskEnabled(false);
                CutoutEditPage.getEditView(editPage).setBackgroundMask(savedMask);
            }
            CutoutEditPage.getEditView(editPage).redraw();
        }
        // The snapshot bitmap is dropped on every exit, so close must not run before the restore
        // above.
        originalBitmap = null;
        CutoutEditPage.getEditView(editPage).setEditMode(0);
        CutoutEditPage.clearCutoutState(editPage);
        CutoutEditPage.setPendingCutout(editPage, null);
    }


    @Override
    public void onStageChanged(int state) {
        // The state is stored before the stage-0 snapshot so later calls to close, onConfirm and
        // setRange see the current stage.
        status = state;
        if (state == 0) {
            CutoutEditPage.setCurrentPath(editPage, null);
            // The snapshot is taken only when entering stage 0; any other state keeps the previous
            // snapshot and only clears the pending flag.
            originalBitmap = CutoutEditPage.getEditView(editPage).getBackgroundBitmap();
            hadOriginal = editPage.hasCustomBackground();
            pendingProxy = null;
            currentItem = null;
            // A copy is kept because applyItemBackground nulls fields on the live layer element,
            // which would otherwise wipe the snapshot.
            originalLayerElement = CutoutEditPage.getEditView(editPage).getBackgroundLayerElement().copy();
            MaskElement mask = CutoutEditPage.getEditView(editPage).getStickerView().getBackgroundLayerMask();
            if (mask != null) {
                savedMask = (MaskLayer) mask;
            } else {
                savedMask = null;
            }
        }
        // Entering any stage discards an earlier unconfirmed preview, so a later close will not
        // restore.
        hasPending = false;
    }


    @Override
    public void setRange(ListItem type, int rangeType, int action) {
        // Selecting the item already previewed in stage 0 does nothing, avoiding a reload of the
        // same file.
        if (status == 0 && CutoutEditPage.getCurrentPath(editPage) != null && CutoutEditPage.getCurrentPath(editPage).equals(type.getFilePath())) {
            return;
        }
        // Range type 0 sets the background directly, types 1 to 3 add or load stickers depending
        // on the action, type 4 handles cutout paths, and any other type is ignored.
        if (rangeType != 0) {
            if (rangeType != 1 && rangeType != 2 && rangeType != 3) {
                if (rangeType == 4) {
                    String path = type.getFilePath();
                    // Sticker paths, or a last result of type 4, are applied straight to the
                    // cutout target and end the stage; any other path goes through the loader with
                    // mode 6.
                    if (path.startsWith(PathUtils.normalizePath("/Sticker/"))) {
                        editPage.setPendingPath(path);
                        CutoutEditPage.applyCutoutTarget(editPage, CutoutEditPage.getCutoutTarget(editPage), path, "");
                        close();
                    } else if (CutoutEditPage.getLastResult(editPage) != null && CutoutEditPage.getLastResult(editPage).resultType == 4) {
                        editPage.setPendingPath(path);
                        CutoutEditPage.applyCutoutTarget(editPage, CutoutEditPage.getCutoutTarget(editPage), path, "");
                        close();
                    } else {
                        CutoutEditPage.setCutoutAlpha(editPage, 0.0f, 0);
                        CutoutEditPage.getEditView(editPage).setEditMode(0);
                        editPage.openLoader(path, 6);
                    }
                }
            } else {
                // Only actions 13, 15 and 16 do anything here; action 15 opens the loader instead
                // of adding the item.
                if (action != 13) {
                    if (action == 15) {
                        // The limit of 15 is checked again below because actions 13 and 16 reach
                        // the add step without passing this check.
                        if (CutoutEditPage.getStickerLimiter(editPage).getCount() >= 15) {
                            String msg = String.format(CutoutEditPage.getContext(editPage).getResources().getString(R.string.a2d), 15);
                            ToastUtils.showToast(CutoutEditPage.getContext(editPage), msg);
                            return;
                        }
                        editPage.openLoader(type.getFilePath(), 1);
                        return;
                    }
                    if (action != 16) {
                        return;
                    }
                } else {
                    editPage.setSelectedItem(type);
                }
                // When a cutout target exists, the item replaces that target instead of being
                // added as a new sticker, so the limit does not apply.
                if (CutoutEditPage.getCutoutTarget(editPage) != null) {
                    CutoutEditPage.applyCutoutTarget(editPage, CutoutEditPage.getCutoutTarget(editPage), type.getFilePath(), type.isLocked());
                    close();
                    return;
                }
                if (CutoutEditPage.getStickerLimiter(editPage).getCount() >= 15) {
                    String msg = String.format(CutoutEditPage.getContext(editPage).getResources().getString(R.string.a2d), 15);
                    ToastUtils.showToast(CutoutEditPage.getContext(editPage), msg);
                    return;
                }
                // Action 13 adds the item with type 0, action 16 with type 4
                CutoutEditPage.getStickerLimiter(editPage).addItem(type, CutoutEditPage.getEditView(editPage), action == 13 ? 0 : 4, () -> {
                    CutoutEditPage.notifyItemAdded(editPage);
                });
            }
        } else {
            // Action 14 previews with shader "3"; every other action uses "1".
            applyItemBackground(action == 14 ? "3" : "1", type);
        }
    }

    @Override
    public void onSelectTemplate() {
        CutoutEditPage.setVisible(editPage, true);
        CutoutEditPage.getLoadingView(editPage).setLoading(false);
        // The listener is one-shot: it removes itself and resets the loader before acting, so a
        // later start does not fire stale callbacks.
        TemplateLoader.setListener((int stat, int pos, ListItem item) -> {
            if (stat == 3) {
                // Status 3 shows an error toast, but a non-null item is still applied afterwards.
                ToastUtils.showToastRes(CutoutEditPage.getContext(editPage), R.string.amn);
            }
            CutoutEditPage.setVisible(editPage, false);
            CutoutEditPage.getLoadingView(editPage).dismiss();
            TemplateLoader.setListener(null);
            TemplateLoader.reset();
            if (item == null) {
                return;
            }
            applyItemBackground("1", item);
            TabHostFragment host = CutoutEditPage.getSharedHelper(editPage).getTabHost();
            if (host == null) {
                return;
            }
            host.selectTab(pos, item.isLocked());
        });
        TemplateLoader.start(CutoutEditPage.getContext(editPage));
    }

    @Override
    public void onItemChanged(ListItem item, BasePage tabs) {
        pendingItem = item;
        if (item != null) {
            CutoutEditPage.updateLock(editPage, item.isLocked());
            // The event is chosen from the previous page, because basePage is replaced only after
            // this check.
            if (basePage instanceof TabHostFragment) {
                CutoutEditPage.reportEvent(editPage, "bg_cutout");
            }
            if (basePage instanceof FilterGroup) {
                CutoutEditPage.reportEvent(editPage, "sticker_cutout");
            }
        }
        basePage = tabs;
        // Registered on every item change; the callback is the single instance created in the
        // constructor.
        CutoutEditPage.registerListener(editPage, callback);
    }

    @Override
    public void onProgress(int progressType, float progress, int requestCode) {
        CutoutEditPage.setCutoutAlpha(editPage, progress, requestCode);
    }

    /**
     * Loads the item asynchronously and previews it as the background; nothing changes and
     * hasPending stays false if the bitmap fails to load.
     */
    public final void applyItemBackground(String shader, ListItem item) {
        BitmapLoader.loadBitmap(CutoutEditPage.getContext(editPage), item.getFilePath(), (bmp) -> {
            if (bmp != null) {
                if (savedMask != null) {
                    savedMask.setMaskEnabled(true);
                    CutoutEditPage.getEditView(editPage).setBackgroundMask(savedMask);
                }
                // Old filter, shadow and source state on the live layer is cleared so it is not
                // drawn over the new bitmap.
                CutoutEditPage.getEditView(editPage).getBackgroundLayerElement().filterBitmap = null;
                CutoutEditPage.getEditView(editPage).getBackgroundLayerElement().sourceItem = null;
                CutoutEditPage.getEditView(editPage).getBackgroundLayerElement().backgroundLayer = null;
                CutoutEditPage.getEditView(editPage).getBackgroundLayerElement().shadowBitmap = null;
                CutoutEditPage.getEditView(editPage).getBackgroundLayerElement().extraItem = null;
                CutoutEditPage.getEditView(editPage).setBitmap(bmp);
                currentItem = item;
                CutoutEditPage.getPreviewHelper(editPage).refresh();
                CutoutEditPage.getEditView(editPage).redraw();
                CutoutEditPage.setCurrentPath(editPage, item.getFilePath());
                editPage.setSelectedItem(item);
                // The shader string goes with the item into the pending proxy, which is used only
                // when the preview is confirmed.
                pendingProxy = new AdConfigProxy(shader, item);
                hasPending = true;
            }
        });
    }

    @Override
    public void onConfirm() {
        CutoutEditPage.setCutoutAlpha(editPage, 0.0f, 0);
        // Committing needs a successful preview, which also guarantees that currentItem is set
        // before it is dereferenced below.
        if (hasPending && status == 0) {
            if (pendingProxy != null) {
                CutoutEditPage.attachAd(editPage, pendingProxy);
            }
            CutoutEditPage.getEditView(editPage).resetLayers();
            // The live layer is hidden because the committed node result now draws the background.
            CutoutEditPage.getEditView(editPage).getBackgroundLayerElement().opacity = 0;
            BackgroundLayerElement layer = CutoutEditPage.getEditView(editPage).createBackgroundLayer(currentItem.isLocked());
            layer.setItem(currentItem);
            NodeLayer nodeLayer = null;
            // The mask moves from the sticker view into the node layer; without a mask a null
            // layer is stored, clearing any earlier one.
            if (savedMask != null) {
                nodeLayer = NodeLayer.create(savedMask, CutoutEditPage.getSharedHelper(editPage).getTemplateId());
                CutoutEditPage.getEditView(editPage).getStickerView().setBackgroundLayerMask(null);
            }
            CutoutEditPage.getNodeHolder(editPage).layerHolder.layer = nodeLayer;
            NodeResult result = NodeResult.wrap(CutoutEditPage.getNodeHolder(editPage), layer);
            CutoutEditPage.getNodeHolder(editPage).setItem(result);
            CutoutEditPage.getPreviewHelper(editPage).refresh();
        }
        CutoutEditPage.getEditView(editPage).setEditMode(0);
        CutoutEditPage.clearCutoutState(editPage);
        CutoutEditPage.setPendingCutout(editPage, null);
        originalBitmap = null;
    }
}
