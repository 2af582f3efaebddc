package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import bolts.Task;
import java.util.Iterator;
import java.util.List;
import app.share.TipOverlayView;
import app.share.CutoutEditView;
import app.share.CutoutEditActivity;
import notice.dispatch.core.NoticeDispatcher;

import app.page.Page;
import app.section.registry.MenuEntry;
import app.studio.core.util.ToastUtils;
import app.editor.graphics.mask.brush.IdGenerator;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.studio.core.ui.graphics.bitmap.BitmapLoader;
import app.studio.core.ui.mask.MaskItem;
import app.camera.PendingTaskQueue;
import app.studio.core.ui.sticker.ResultNotifier;
import app.sticker.model.StickerDetail;
import app.studio.core.ui.controller.receiver.NoticeHelper;
import app.photo.ui.dialog.UnlockDialog;
import app.camera.menu.BitmapCacheManager;
import app.studio.core.ui.cutout.model.ResultHolder;
import app.studio.core.ui.cutout.model.CutoutCounter;
import app.sticker.export.AnimationController;
import app.menu.listener.CutEditController;
import app.cutout.edit.page.ResultCallback;
import app.studio.core.ui.cutout.edit.export.AdLoader;
import app.editor.layer.StickerLayer;
import app.sticker.export.StickerExporter;
import app.studio.core.ui.cutout.edit.base.AdConfigProxy;
import app.studio.core.ui.cutout.edit.unlock.AdRequest;
import app.render.node.template.NodeResult;

/**
 * Page for cutout edit
 */
public class CutoutEditPage extends AdConfigProxy<CutEditController> implements PendingTaskQueue.Marker {
    public CutoutEditView cutoutEditView;
    public AdLoader adLoader;
    public StickerLayer layer;
    public int stage;
    public TipOverlayView tipView;
    public FrameLayout overlayContainer;
    public FrameLayout contentContainer;
    public Page page;
    public boolean cutoutAllowed = true;
    public Matrix matrix;
    public AnimationController stickerLayer;
    public RewardStyle rewardStyle = RewardStyle.REWARD_NORMAL;
    public int sharpenEnabled = 0;
    public int pageType;
    public ResultCallback resultCallback = new ImportCallback(this);
    public boolean isShownFlag = false;
    public ResultHolder holder;
    public CutoutCounter cutoutCounter;
    public NoticeHelper noticeHelper;
    public NoticeHelper.Receiver receiver;
    public StickerDetail cropRecord;
    public FilterEffect filterEffect;

    public Activity hostActivity;
    public String pendingPath;

    public enum RewardStyle {
        REWARD_BLEND,
        REWARD_NORMAL
    }


    /**
     * Stores status as pageType before branching; applyBitmap later reads it, and status 13
     * selects the buildExport path there.
     */
    public void handleStatus(String path, boolean flag, int status) {
        pageType = status;
        switch (status) {
            case 5:
                if (stickerLayer != null) {
                    stickerLayer.applyStatus(null, path);
                }
                return;
            case 7:
                logEvent(filterEffect, path, "");
                return;
            case 10:
                sharpenEnabled = 1;
                showCutoutStatus(path, status);
                return;
            // Status 13 is handled before the flag check, so it runs whether flag is true or
            // false; unlike status 3 it sets stage to 6 and does not call showPage.
            case 13:
                pendingPath = path;
                UnlockDialog unlockDialog1 = new UnlockDialog();
                Bitmap bitmap1 = BitmapLoader.load(path);
                // The generated id serves as both name and cache key, so the bitmap cache entry
                // matches the dialog's path.
                unlockDialog1.name = unlockDialog1.path = String.valueOf(IdGenerator.getId());
                unlockDialog1.bitmap = bitmap1;
                BitmapCacheManager.getInstance().putBitmap(unlockDialog1.path, bitmap1);
                updateLayer(unlockDialog1);
                stage = 6;
                addLayer(unlockDialog1);
                return;
        }
        if (!flag) {
            int tempType = status;
            // status 3 becomes 12 unless the loader's masks contain one of kind 1
            if (adLoader != null && status == 3) {
                tempType = 12;
                if (adLoader.mode != 1) {
                    List<MaskItem> masks = adLoader.masks;
                    if (masks != null) {
                        Iterator<MaskItem> iterator = masks.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().info.kind == 1) {
                                tempType = 3;
                                break;
                            }
                        }
                    }
                }
            }

            // In mode 1 a missing path falls back to the loader's source path, so showCutoutStatus
            // can still run.
            if (path == null && adLoader != null && adLoader.mode == 1) {
                path = adLoader.source.getPath();
            }

            // With no path at all, a null layer is added and the overlay is shown instead.
            if (path == null) {
                addLayer(null);
                showPage();
            } else {
                showCutoutStatus(path, tempType);
            }
            return;
        }
        // Reached only when flag is true; statuses not listed here fall through without any
        // action.
        switch (status) {
            case 0:
                pendingPath = path;
                refreshPending();
                break;
            case 1:
            case 2:
                showToast(path);
                toastStatus(status, path);
                break;
            case 3:
                UnlockDialog unlockDialog = new UnlockDialog();
                Bitmap bitmap = BitmapLoader.load(path);
                unlockDialog.name = unlockDialog.path = String.valueOf(IdGenerator.getId());
                unlockDialog.bitmap = bitmap;
                BitmapCacheManager.getInstance().putBitmap(unlockDialog.path, bitmap);
                updateLayer(unlockDialog);
                addLayer(unlockDialog);
                showPage();
                break;
            case 6:
                showToast(path);
                logEvent(filterEffect, path, "");
                break;
            case 8:
                AdRequest.instance.canApplyAndNotify(path);
                break;
        }
    }

    /**
     * The overlay is revealed only while stage is 0; any other stage, such as 6 set by status 13,
     * keeps it in its current state.
     */
    public void showPage() {
        if (stage != 0) {
            return;
        }
        setAdVisible(true);
        overlayContainer.setVisibility(View.VISIBLE);
    }

    public final void showRewardToast() {
        // Once the counter reaches 15 a toast with the limit is shown and the activity is not
        // started.
        if (cutoutCounter.getCount() >= 15) {
            String message = String.format(hostActivity.getResources().getString(com.lanvorio.mmcameracts.R.string.a2d), Integer.valueOf(15));
            ToastUtils.show(hostActivity, message);
            return;
        }
        CutoutEditActivity.start(hostActivity, 1003);
    }

    /**
     * start picks between the tip view and the top notice. Both paths then clear the handling
     * layer and copy the image matrix before the cutout runs.
     */
    public final void showTipOrLoading(final boolean start) {
        if (start) {
            tipView.showTip(com.lanvorio.mmcameracts.R.string.aiw);
        } else {
            String msg = cutoutEditView.getResources().getString(com.lanvorio.mmcameracts.R.string.aiw);
            // The receiver is created and registered only once and reused on later calls.
            if (receiver == null) {
                receiver = noticeHelper.createReceiver();
                noticeHelper.registerReceiver(NoticeDispatcher.getInstance(), receiver);
            }
            noticeHelper.show(hostActivity, msg, null, Gravity.TOP, saveAction);
        }
        cutoutEditView.getStickerLayout().setHandlingLayer(null);
        // A copy is taken so later changes to the view's matrix do not alter the saved one.
        matrix = new Matrix(cutoutEditView.getImageMatrix());
        cutoutEditView.postAction(() -> {
            refreshUndoRedo();
            // The two prepareCutout calls are nested so the merge in the background only starts
            // once both bitmaps exist; the first pass uses a delay of 1000, the inner one 0.
            prepareCutout(true, bitmap ->
                    prepareCutout(false, bitmap2 ->
                            Task.callInBackground(() -> {
                                String path = mergeBitmaps(bitmap, bitmap2);
                                if (adLoader != null) {
                                    applyBitmap(bitmap2, false);
                                }
                                isShownFlag = false;
                                return path;
                            }).continueWith(task -> {
                                finishCutout(task, start);
                                return null;
                            }, Task.UI_THREAD_EXECUTOR), 0), 1000);
        });
    }



    public final void onCutoutReady(MenuEntry entry1) {
        if (cutoutAllowed) {
            rewardStyle = RewardStyle.REWARD_NORMAL;
        }
        applyEntry(entry1, null);
    }

    public final void applyBitmap(Bitmap bitmap, boolean flag) {
        AdLoader notifier;
        // pageType 13 uses buildExport, which ignores sharpenEnabled; other types pass it to
        // createExport.
        if (pageType == 13) {
            notifier = StickerExporter.buildExport(cutoutEditView, outputBitmap, shadowBitmap, bitmap);
        } else {
            notifier = StickerExporter.createExport(sharpenEnabled, cutoutEditView, outputBitmap, shadowBitmap, bitmap);
        }

        // Tags move from the current loader to the new export, and the export's count is copied
        // back to the loader.
        if (adLoader != null) {
            notifier.tags = adLoader.tags;
            adLoader.count = notifier.count;
        }

        ResultNotifier.instance.notifyResult(notifier, flag);
    }

    public final void setEditMode(boolean mode) {
        NodeResult nodeResult = holder.obtain();
        nodeResult.setFlag(mode);
        nodeResult.setCallback(resultCallback);
        attachResult(nodeResult);
        // Only enabling edit mode hides the ad and switches the view; disabling just attaches the
        // result.
        if (mode) {
            setAdVisible(false);
            cutoutEditView.setEditMode(2);
        }
    }


    @Override
    public boolean isActivityValid() {
        return cutoutEditView.isValid();
    }

    public final void clearPage(boolean resetLayer) {
        if (page != null) {
            page.onDestroy();
            page = null;
        }
        setAdVisible(true);
        // The overlay and content swap back only at stage 0; contentContainer is emptied either
        // way.
        if (stage == 0) {
            overlayContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
        }
        contentContainer.removeAllViews();
        resetEditor();
        resetState();
        if (resetLayer) {
            updateState();
        }
    }

    public final void showSubPage(Page page) {

        contentContainer.setVisibility(View.VISIBLE);
        overlayContainer.setVisibility(View.GONE);

        View view = page.createView(LayoutInflater.from(hostActivity));
        // The view is detached from any earlier parent first, because a view that still has a
        // parent cannot be added to another container.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        contentContainer.removeAllViews();
        contentContainer.addView(view);

        bindPage(view, page);

        // The old page is destroyed only after the new view is bound, so the content container is
        // never left empty in between.
        if (this.page != null) {
            this.page.onDestroy();
        }

        this.page = page;

        // Only StickerLayer pages are resumed here and kept in layer; any other page leaves layer
        // unchanged.
        if (page instanceof StickerLayer) {
            page.onResume();
            layer = (StickerLayer) page;
        }
    }

    public void setCutoutDetail(StickerDetail cutoutDetail, String savePath) {
        this.cropRecord = cutoutDetail;
        pendingPath = savePath;
    }

}
