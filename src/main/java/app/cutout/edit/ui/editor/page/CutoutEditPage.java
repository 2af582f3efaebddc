/*
 * Drives a cutout editing page: it adds bitmaps and stickers as layers, keeps the undo and redo
 * buttons in step with whichever history is active, reports analytics events and routes imported
 * results through a back handler. Each new layer is wrapped in a FilterEffect, registered with
 * adsHolder, placed by layerManager and then recorded in presenter so it can be undone. The
 * cutoutAnimating flag decides whether adsHolder or presenter answers canUndo and canRedo. Several
 * methods dereference adsHolder, layerManager, presenter and the view fields without null checks,
 * so these must be assigned before those methods run.
 */
package app.cutout.edit.ui.editor.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Optional;

import bolts.Task;
import app.share.ads;

import app.canvas.layer.LayerView;
import app.page.Page;
import app.cutout.edit.ui.common.util.DpHelper;
import app.cutout.edit.ui.editor.config.AdConfigProxy;
import app.cutout.edit.ui.editor.handler.BackHandler;
import app.crop2.CropRecord;
import app.cutout.edit.ui.editor.manager.BackHandlerFactory;
import app.cutout.edit.ui.editor.manager.EditPresenter;
import app.camera.menu.LayerManager;
import app.camera.menu.StickerEditController;
import app.render.node.template.NodeLayer;
import app.render.node.template.NodeResult;
import app.cutout.ads.base.CutoutAdsHelper;
import app.channel.list.ChannelListFragment;
import app.cutout.edit.ui.editor.page.loader.AdLoader;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import ads.cache2.RewardAdLoader;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerType;
import app.camera.PendingTaskQueue;
import app.camera.core.ui.data.model.ItemParcel;
import app.data.model.entity.notice.NoticeParams;

public class CutoutEditPage extends CutoutAdsHelper<AdConfigProxy> implements PendingTaskQueue.Marker {

    public boolean fromAlbum = false;
    public boolean needsRefresh = false;
    public Activity activity;
    public TextView hintText;
    public AdLoader adLoader;
    /**
     * Selects the history source: true reads undo and redo state from adsHolder, false reads it
     * from presenter.
     */
    public boolean cutoutAnimating = false;
    public ads adsHolder;
    /**
     * Stage code: reportSubPageEvent reacts to 6 and 7, and the value is also passed to loadLayer
     * and setOpacity.
     */
    public int stage = 0x1;
    public boolean showIcon = false;
    /**
     * Key handed to rewardAdLoader.release in cancelLoad.
     */
    public String templateTag = "TEMPLATE_CUT_Reward";
    public RewardAdLoader rewardAdLoader;
    public View progressContainer;
    public boolean busy = false;
    public LayerManager layerManager;
    public BackHandlerFactory handlerFactory;
    public ChannelListFragment channelList;
    public StickerEditController stickerEditor;
    public BackHandler backHandler;
    public Page page;
    public View tipView;
    public View previewView;
    public ImageView redoImage;
    public ImageView shadowPass;
    public TextView textButton;
    public EditPresenter presenter;

    /**
     * Builds the optional label, group and ad name, then reports them. For example, with stage 7,
     * event "save" and a handing layer that has a bitmap, the result is label "enhanced", group
     * "cutout" and adName from adsHolder.getPath(). Stage 6 overwrites any label with "vido_lock".
     */
    public final void reportSubPageEvent(String event) {
        String eventLabel = null;
        String adName = null;
        if (!"enhance".equals(event)) {
            Layer provider = adsHolder.getHandingLayer();
            if (provider != null && provider.getInfo().bitmap != null) {
                eventLabel = "enhanced";
            }
        }
        String group = null;
        switch (stage) {
            case 0x6:
                eventLabel = "vido_lock";
                group = "template";
                break;
            case 0x7:
                group = "cutout";
                adName = this.adsHolder.getPath();
                break;
        }
        // Each field falls back to null when noticeParams is null, so the event is still reported
        // without source details.
        String fromPage = Optional.ofNullable(noticeParams).map(
                a -> a.fromPage).orElse(null);
        String fromEvent = Optional.ofNullable(noticeParams).map(
                a -> a.fromEvent).orElse(null);
        String sourceId = Optional.ofNullable(noticeParams).map(
                a -> a.sourceId).orElse(null);
        String cutoutId = Optional.ofNullable(noticeParams).map(
                a -> a.cutoutId).orElse(null);
        this.reportEvent("cutout_sub_page", fromPage, fromEvent, event, sourceId, cutoutId, eventLabel, group, adName);
    }

    /**
     * Showing reveals the hint container and progress view. Hiding also hides the preview, tip and
     * hint text, and showing does not bring those three back.
     */
    public final void setTipVisible(boolean visible) {
        if (visible) {
            hintContainer().setVisibility(View.VISIBLE);
            this.progressContainer.setVisibility(View.VISIBLE);
            if (this.showIcon) {
                Drawable drawable = rootView.getResources().getDrawable(com.lanvorio.mmcameracts.R.drawable.al1);
                // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized
                // to 13.5dp converted to pixels.
                int size = DpHelper.dp(this.rootView.getContext(), 13.5F);
                drawable.setBounds(0, 0, size, size);
                this.textButton.setCompoundDrawables(drawable, null, null, null);
            } else {
                this.textButton.setCompoundDrawables(null, null, null, null);
            }
        } else {
            hintContainer().setVisibility(View.GONE);
            this.progressContainer.setVisibility(View.GONE);
            this.textButton.setCompoundDrawables(null, null, null, null);
            previewView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        }
    }

    /**
     * Enabled buttons get full alpha and disabled ones get 0.3, so the state is visible as well as
     * enforced.
     */
    public final void refreshCutoutButtons() {
        if (this.cutoutAnimating) {
            if (this.adsHolder.canUndo()) {
                this.shadowPass.setEnabled(true);
                this.shadowPass.setAlpha(1.0F);
            } else {
                this.shadowPass.setEnabled(false);
                this.shadowPass.setAlpha(0.3F);
            }
            if (this.adsHolder.canRedo()) {
                this.redoImage.setEnabled(true);
                this.redoImage.setAlpha(1.0F);
            } else {
                this.redoImage.setEnabled(false);
                this.redoImage.setAlpha(0.3F);
            }
        } else {
            if (presenter.canUndo()) {
                this.shadowPass.setEnabled(true);
                this.shadowPass.setAlpha(1.0F);
            } else {
                this.shadowPass.setEnabled(false);
                this.shadowPass.setAlpha(0.3F);
            }

            if (presenter.canRedo()) {
                this.redoImage.setEnabled(true);
                this.redoImage.setAlpha(1.0F);
            } else {
                this.redoImage.setEnabled(false);
                this.redoImage.setAlpha(0.3F);
            }

            // The title and channel group are refreshed only on the presenter path, and the group
            // only when no page is attached.
            updateTitle();
            if (page == null && this.channelList != null) {
                this.channelList.setGroup(this.currentGroup());
            }
        }
        // Runs on both paths, after the button states are settled.
        refreshUi();
    }


    public final void startCrop(CropRecord record) {
        launchCrop(adLoader, record, null, null, false);
    }

    /**
     * A new back handler replaces the previous one on every call. Source 0 reuses the incoming
     * noticeParams. Any other source builds fresh params marked as an import from this page,
     * copying cutoutId and sourceId when noticeParams exists.
     */
    public void applyResult(String result, int source) {
        BackHandler handler = backHandler = handlerFactory.create();
        if (source == 0) {
            this.fromAlbum = true;
            handler.addElement(noticeParams);
        } else {
            this.fromAlbum = false;
            NoticeParams params = new NoticeParams();
            params.fromPage = "cutout_edit_page";
            params.fromEvent = "cutout_import";
            Optional.ofNullable(noticeParams).ifPresent(a -> {
                params.cutoutId = a.cutoutId;
                params.sourceId = a.sourceId;
            });
            this.backHandler.addElement(params);
        }
        // The tag and the binding are applied before start so the handler is fully configured when
        // it begins processing the result.
        this.backHandler.setTag(cutoutPageTag);
        bindBackHandler(this.backHandler);
        this.backHandler.start(result, source);
        setLoading(false);
        needsRefresh = true;
    }

    /**
     * Status 0 loads the bitmap as a layer on a background thread, and status 1 saves the bitmap
     * and finishes picking. Any other status is ignored.
     */
    public final void onSaved(int status, Bitmap bitmap) {
        switch (status) {
            case 0x0:
                Task.callInBackground(() -> {
                    AdLoader loader = adLoader;
                    StickerItem config = loader != null ? loader.config : null;
                    // Uses an empty tag when there is no loader or sticker config.
                    String tag = config != null ? config.getName() : "";
                    loadLayer(bitmap, activity, stage, tag);

                    return null;
                });
                // Cleared as soon as the task is queued, not when loadLayer finishes.
                this.busy = false;
                break;
            case 0x1:
                this.saveBitmap(bitmap);
                this.finishPick();
                break;
        }
    }

    @Override
    public ads getAds() {
        return adsHolder;
    }

    /**
     * Adds the bitmap as a type-3 element and places it at the index layerManager reports for type
     * 3. The undo record and button refresh happen only when createLayer returns a view.
     */
    public final void addLayer(Bitmap bitmap, ItemParcel itemParcel) {
        BackgroundLayerElement layerParcel = new BackgroundLayerElement();
        layerParcel.type = 0x3;
        layerParcel.cutoutId = itemParcel.getId();
        FilterEffect effect = new FilterEffect(layerParcel, bitmap);
        effect.prepare();
        effect.setLayerType(0x2);
        int index = layerManager.getIndex(0x3);
        adsHolder.addLayerOperation(effect);
        LayerView layerView = layerManager.createLayer(effect, index);
        if (layerView != null) {
            NodeResult addOp = NodeResult.create(presenter, effect, layerView.getBounds(), 0x1);
            presenter.add(addOp);
            refreshCutoutButtons();
        }
    }

    /**
     * Calling this again does nothing, because the loader field is nulled after release.
     */
    public final void cancelLoad() {
        RewardAdLoader loader = rewardAdLoader;
        if (loader != null) {
            loader.release(templateTag);
            rewardAdLoader = null;
        }
    }

    /**
     * The element type, from 0 to 2, also selects the insertion index. For example, an inputPath
     * missing from layerMap gives type 1, so the sticker goes to the index for type 1. A non-null
     * matrix is applied before the effect is added. Otherwise addWithFlag receives the caller's
     * flag.
     */
    public final void addSticker(String path, String inputPath, Matrix matrixOp, boolean flag) {
        BackgroundLayerElement elem = new BackgroundLayerElement();
        elem.name = path;
        StickerItem sticker = layerMap.get(inputPath);
        // element type: 1 = unknown sticker, 2 = status sticker, 0 = any other sticker
        if (sticker == null) {
            elem.type = 0x1;
        } else if (sticker.getState() == StickerType.STATUS) {
            elem.type = 0x2;
        } else {
            elem.type = 0x0;
        }
        elem.itemId = inputPath;
        Bitmap bitmap = Layer.loadBitmap(path);
        FilterEffect effect = new FilterEffect(elem, bitmap);
        effect.prepare();
        effect.setLayerType(0x1);
        int index = layerManager.getIndex(elem.type);
        if (matrixOp != null) {
            effect.setMatrix(matrixOp);
            adsHolder.add(effect);
        } else {
            adsHolder.addWithFlag(effect, flag);
        }
        LayerView layerView = layerManager.createLayer(effect, index);
        // Opacity is set from the stage even when createLayer returns null.
        layerManager.setOpacity(effect, stage);
        if (layerView != null) {
            NodeLayer layer = NodeLayer.create(effect, layerView.getBounds());
            presenter.insert(layer);
            refreshCutoutButtons();
        }
        // The channel group is refreshed even when no layer view was created.
        if (channelList != null) {
            channelList.setGroup(currentGroup());
        }
    }
}
