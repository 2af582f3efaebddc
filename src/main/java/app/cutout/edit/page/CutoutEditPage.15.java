package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import app.share.EditorView;
import app.share.TipOverlayView;

import app.ads.sdk.core.api.loader.AdLoader.AdConfig;
import app.page.BasePage;
import app.page.Page;
import app.editor.graphics.util.ToastUtils;
import app.editor.graphics.mask.brush.layer.BitmapProvider;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.element.BackgroundElement;
import app.editor.layer.PhotoLayer;
import app.editor.layer.StickerLayer;
import app.camera.PendingTaskQueue;
import app.stats.bridge.EventReportKt;
import app.editor.graphics.mask.cutout.contract.AdConfigProxy;
import app.menu.listener.MenuPageView;
import app.crop2.CropRecord;
import app.render.node.template.ElementMask;
import app.render.node.template.NodeLayer;
import app.render.node.template.NodeResult;
import app.camera.menu.HistoryCallback;
import app.camera.menu.LayerManager;
import app.editor.graphics.mask.cutout.state.TabController;
import app.cutout.ads.base.CutoutAdsHelper;
import app.channel.list.ChannelListFragment;
import app.editor.graphics.mask.cutout.edit.equity.EquityDetailPage;
import app.cutout.guide.CutoutGuideFragment;
import app.editor.graphics.mask.cutout.edit.tabs.TabConfig;
import app.camera.tabs.home.TabHostFragment;
import app.sticker.export.TemplateSpec;

public class CutoutEditPage extends CutoutAdsHelper<AdConfigProxy> implements PendingTaskQueue.Marker {
    public String adPosition;
    public Activity activity;
    public AtomicBoolean busy = new AtomicBoolean(false);
    public MenuPageView callback = new BackgroundEditSession(this);
    public CutoutGuideFragment guideFragment;
    public TextView labelView;
    public LayerManager layerManager;
    public TabController tabHost;
    public ChannelListFragment channelList;
    public TemplateSpec templateSpec;
    public TextView hintView;
    public TextView statusView;
    public ImageView previewImage;
    public Page mEventReporter;
    public EditorView editorView;
    public HistoryCallback historyStack;
    public EquityDetailPage equityPage;
    public String pendingKey;
    public String adId;
    public boolean editLocked;
    public FilterEffect pendingFilter;
    public int editMode = 1;
    public boolean adPending = false;
    public boolean menuOpen = false;
    public boolean isDismissed = false;
    public int progress;

    public TipOverlayView tipView;

    public Page page;

    public final void setMenuEnabled(boolean wrapped) {
        setToolsEnabled(wrapped);
        setBarsEnabled(wrapped);
    }
    public final void handleAdClose(AdConfig ad) {
        adPending = false;
        tipView.dismiss();
        if (ad == null) {
            resetAdState();
            setAdLoaded(true);
        } else {
            ad.dismiss();
        }
        // The ad click is reported only when both a position and an id were recorded. Both are
        // then cleared, so each ad is reported once.
        if (!TextUtils.isEmpty(adPosition) && !TextUtils.isEmpty(adId)) {
            EventReportKt.reportAdEvent("click_ad_pre",
                    null, null, adId, adPosition, null, "success");
            adId = null;
            adPosition = null;
        }
    }
    public final boolean hasInterceptableTemplate(TemplateSpec tmplVo) {
        // The first match wins: a count of 1 maps to action 1007, a count of 4 to 1017, and
        // otherwise any tag whose config type is 1 maps to 1007.
        int quota = tmplVo.count;
        if (quota == 1) {
            showAdAction(tmplVo, 1007);
            return true;
        }
        if (quota == 4) {
            showAdAction(tmplVo, 1017);
            return true;
        }
        List<StickerLayer> tagItems = tmplVo.tags;
        if (tagItems != null) {
            for (StickerLayer item : tagItems) {
                // A null tag list means nothing is intercepted.
                if (item.config.type == 1) {
                    showAdAction(tmplVo, 1007);
                    return true;
                }
            }
        }
        return false;
    }
    public final void deleteBackgroundLayer() {
        if (!isLayerReady()) return;
        BitmapProvider mask = editorView.getStickerView().getBackgroundLayerMask();
        BasePage page = layerManager.findPage(mask);
        // The history node is built while the background mask is still attached. This must happen
        // before the mask is cleared below, or undo would have nothing to restore.
        NodeLayer layerNode = page != null ? NodeLayer.create(mask, page.getLayer()) : null;
        HistoryCallback mHistory = historyStack;
        mHistory.pendingLayer.node = layerNode;
        NodeResult result = NodeResult.create(mHistory);
        editorView.clearLayerSelection();
        editorView.getStickerView().setBackgroundLayerMask(null);
        historyStack.push(result);
        shadowBitmap = new PhotoLayer();
        refreshUndoRedo();
        trackEvent("cutout_edit_function", "background", "selection", "delete");
        guideFragment.reload();
        clearPending();

        EquityDetailPage equity = equityPage;
        // The equity page is optional and is moved back to stage 1 only when present.
        if (equity != null) equity.setStage(1);
    }
    // Modes 6, 7 and 9 lock the tools; every other mode restores the default editing state.
    public final void changeMode(int editType) {
        editMode = editType;
        editorView.setEditMode(editType);
        // Modes 6 and 7 fall through into case 9, so all three share the locking steps, and 6 and
        // 7 also hide the hint first.
        switch (editType) {
            case 6:
            case 7:
                hintView.setVisibility(View.GONE);
            case 9:
                setToolsEnabled(false);
                getPlaceholderView().setVisibility(View.GONE);
                historyStack.setEnabled(false);
                menuOpen = true;
                break;
            default:
                resetLayers();
                layerManager.reset();
                menuOpen = false;
                if (templateSpec != null) {
                    historyStack.remove(templateSpec.config);
                }
                setToolsEnabled(true);
                hintView.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
                clearSelection();
                clearTips();
                getPlaceholderView().setVisibility(View.GONE);
                // The placeholder comes back only if no page has been attached within the 2-second
                // delay. It is hidden immediately above, so it stays hidden for at least that
                // long.
                hintView.postDelayed(() -> {
                    if (page != null) return;
                    getPlaceholderView().setVisibility(View.VISIBLE);
                }, 2000L);
                historyStack.setEnabled(true);
                editorView.setBlurryVisible(false);
                previewImage.setImageBitmap(null);
                previewImage.setVisibility(View.GONE);
                resetTabs();
                isDismissed = false;
                progress = 0;

                guideFragment.reload();
                channelList.setGroup(getGroupData());
                guideFragment.setPages(getGroupData());
        }
    }
    public final void applyTab(boolean displayed, int index) {
        TabConfig config = tabHost.getConfig();
        config.setIndex(index);
        config.setVisible(displayed);
        config.setListener(callback);
        bindTab(config);
        // Only showing the tab locks the menu and switches to edit mode 2. Hiding it leaves the
        // menu state unchanged.
        if (displayed) {
            setMenuEnabled(false);
            editorView.setEditMode(2);
        }
    }
    public final synchronized void applyCropRecord(FilterEffect filter,
                                                   CropRecord cropRecord,
                                                   boolean applyFgActive) {
        // With no filter, a new effect is built from the crop record and applied. This path
        // returns early, so it skips the history push and onApplied.
        if (filter == null) {
            filter = layerManager.createEffect(cropRecord);
            layerManager.applyEffect(filter, editMode);
            return;
        } else {
            // A crop record without a sourceId is rejected with a toast. pendingFilter is cleared
            // so no stale filter is kept, and nothing is pushed to history.
            if (cropRecord == null || cropRecord.sourceId == null) {
                ToastUtils.showToast(activity, com.lanvorio.mmcameracts.R.string.a_4);
                pendingFilter = null;
                return;
            }
            BackgroundElement element = editorView.getBackgroundLayerElement();
            element.cropRecord = cropRecord;
            Bitmap bitmap = cropRecord.toBitmap();
            layerManager.setBitmap(filter, bitmap);
            if (applyFgActive) {
                applyCropToLayer(cropRecord, filter);
            }
            // Both the mask's provider and the mask get the new bitmap before they refresh, so the
            // mask is redrawn against the cropped image.
            MaskLayer mask = filter.getMask();
            if (mask != null) {
                mask.getProvider().setBitmap(bitmap);
                mask.setBitmap(bitmap);
                mask.refresh();
                mask.invalidate();
            }
            // From here on, element refers to the filter's own element, not the background element
            // updated above.
            element = filter.getElement();
            element.cropRecord = cropRecord;
            editorView.refreshState();
            element.mCropSubMenu = cropRecord.sourceId;
            if (editMode == 7) {
                layerManager.setFilterTag(filter, element.getMode());
            }
            NodeResult node = NodeResult.createFull(historyStack, filter, mask, layerManager);
            historyStack.push(node);
            refreshUndoRedo();
            pendingFilter = null;
        }
        onApplied(filter);
    }
    public final void clearPending() {
        pendingKey = null;
        TabHostFragment tabHostFragment = tabHost.getCurrentHost();
        // With no current tab host, only the pending key is cleared.
        if (tabHostFragment == null) return;
        tabHostFragment.clearSelection();
    }
    public void loadCropRecord(CropRecord cropRecord) {
        progress = 0;
        // busy is set before the bitmap is loaded and the deferred matrix work is posted.
        busy.set(true);
        Bitmap bitmap = cropRecord.getBitmap();
        editorView.setBitmap(bitmap);
        BackgroundElement element = editorView.getBackgroundLayerElement();
        element.mCropSubMenu = cropRecord.originId;
        element.mode = 1;
        element.cropRecord = cropRecord;
        // The pending history layer is reset to match the new background element's mode.
        historyStack.pendingLayer = ElementMask.create(element.getMode());
        // Posted so the image matrix is read after the editor has laid out the new bitmap.
        editorView.post(() -> {
            Matrix matrix = editorView.getImageMatrix();
            Matrix matrix2 = new Matrix(matrix);
            if (cropRecord.cropRect != null) {
                float[] values = new float[9];
                matrix.getValues(values);
                // values[0] is the matrix's X scale, and it is applied to both crop offsets. For
                // example, a scale of 0.5 with a crop left of 200 and top of 80 translates by 100
                // and 40.
                float f = values[0];
                Rect rect = cropRecord.cropRect;
                matrix2.postTranslate(rect.left * f, rect.top * f);
                applyMatrix(cropRecord, matrix2, false);
            } else {
                editorView.resetMatrix();
                guideFragment.reload();
                guideFragment.setPages(mEventReporter.getLayer());
            }
            if (editMode == 7) {
                editorView.getStickerLayout().getStickerView().refreshLayers();
            }
            refreshPreview();
        });
    }
    public final void setLocked(boolean toggle) {
        // Repeating the current lock state does nothing, so menus and edit mode are not
        // re-applied.
        if (editLocked == toggle) {
            return;
        }
        editLocked = toggle;
        // Locking disables the menus and sets edit mode 2. Unlocking re-enables them and sets edit
        // mode 0.
        if (toggle) {
            setMenuEnabled(false);
            editorView.setEditMode(2);
        } else {
            setMenuEnabled(true);
            editorView.setEditMode(0);
        }
    }
}
