package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import app.common.entity.EditEntity;
import app.common.entity.LayerEntry;
import app.section.Section;
import app.camera.core.ui.data.model.ItemParcel;
import app.studio.core.ui.cutout.editor.AdConfig;
import app.studio.core.ui.cutout.editor.GoodsListPresenter;
import app.camera.menu.ImageEffects;
import app.camera.menu.LayerEffectController;
import app.camera.menu.LayerManager;
import app.studio.core.ui.cutout.model.CutoutModel;
import app.studio.core.ui.cutout.page.base.PageBase;
import app.cutout.guide.CutoutGuideFragment;
import app.studio.core.ui.cutout.page.source.AdLoader;
import app.sticker.export.AnimationController;
import app.render.node.template.ElementMask;
import app.render.node.template.NodeLayer;
import app.render.node.template.NodeResult;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.layer.PhotoLayer;
import app.editor.layer.StickerLayer;
import app.editor.graphics.mask.brush.layer.BitmapProvider;
import app.studio.core.ui.layer.impl.ExecutorHolder;
import app.studio.core.ui.layer.impl.MaskLayer;
import app.camera.PendingTaskQueue;
import com.lanvorio.mmcameracts.R;
import java.util.List;
import app.share.CutoutEditActivity;
import app.share.EditCanvas;
import app.share.LottieOverlayView;

/**
 * 抠图编辑页
 */
public class CutoutEditPage extends PageBase<CutoutModel> implements PendingTaskQueue.Marker {


    public AdLoader adLoader;
    public AdConfig adConfig;
    public Activity hostActivity;

    public View toolbarView;
    public View bottomView;

    public LottieOverlayView overlayView;
    public AnimationController cutoutEvent;

    public View contentInner;

    /** 编辑器组件 */
    public EditCanvas editCanvas;
    public ExecutorHolder tempLayer;
    
    public ImageView previewImage;
    public boolean editEnabled = true;

    public LayerManager layerManager;
    public LayerEffectController undoAgent;
    public Handler mHandler;
    public GoodsListPresenter action;
    public EditEntity pendingEntity;

    /** 提示引导页 */
    public CutoutGuideFragment guideFragment;

    @Override
    public int getLayoutId() {
        return R.layout.v_;
    }

    private final static int STATUS_ENBLED = 0;
    private final static int STATUS_DISABLED_HAS_CUT = 1;
    private final static int STATUS_DISABLED_HAS_BLUR = 2;
    public final void setBlurEnabled(boolean enable) {
        if (editCanvas != null && editEnabled) {
            editCanvas.setBlurryVisible(enable);
            if (enable) {//背景blur显示
                // Only when enabled: captures the canvas and blurs the capture with radius 25,
                // then shows it on previewImage via post, since the callback may not run on the UI
                // thread. A null capture leaves the preview hidden.
                captureCanvas(false, result -> {
                    // 异步模糊处理
                    if (result != null) {
                        Bitmap blurredBitmap = ImageEffects.blurBitmap(hostActivity, result, 25);
                        previewImage.post(() -> {
                            previewImage.setVisibility(View.VISIBLE);
                            previewImage.setImageBitmap(blurredBitmap);
                        });
                    }
                }, 0);
                previewImage.setOnClickListener(blurClickListener);
            } else {
                // Clearing the bitmap as well as hiding the view drops the reference to the
                // previous blurred capture.
                previewImage.setVisibility(View.GONE);
                previewImage.setImageBitmap(null);
            }
        }
        // Status is computed even when the editor is absent or editing is disabled. Enabling blur
        // wins over a non-zero adLoader mode; with no adLoader the status stays enabled.
        int status = STATUS_ENBLED;
        if (adLoader != null) {
            if (enable) {
                status = STATUS_DISABLED_HAS_BLUR;
            } else if (adLoader.mode != 0) {
                status = STATUS_DISABLED_HAS_CUT;
            }
        }
        updateBlurStatus(status);
    }

    /**
     * 处理返回键/手势按下事件
     * @return 是否拦截了返回事件
     */
    public final boolean handleBackPress() {
        // While the overlay is shown, back hides it, restores state and consumes the event.
        if (overlayView.isShown()) {
            hideOverlay();
            restoreState();
            return true;
        }
        return false;
    }

    public final void applyPhotoLayer(PhotoLayer photoLayer) {
        if (photoLayer == null) {
            return;
        }
        // When the editor is not ready the element mask is reset to empty rather than left
        // pointing at an earlier layer.
        if (!isEditorReady()) {
            this.action.elementMask = ElementMask.empty();
            return;
        }
        editCanvas.resetBackground();
        BackgroundLayerElement backgroundLayer =
                editCanvas.getBackgroundElement(photoLayer.getId());
        // The background is reset first and then restored from the state saved under the photo
        // layer's id.
        backgroundLayer.restore(savedBackgrounds.get(photoLayer.getId()));

        NodeLayer node = null;
        Section section = adConfig.getSection();
        BitmapProvider layer = layerManager.findLayer(section);
        // A found layer is cast to MaskLayer without a check, so the layer registered for the
        // section must be a MaskLayer. Without one, the node stays null and only the background
        // goes into the mask.
        if (layer != null) {
            MaskLayer mask = (MaskLayer) layer;
            mask.resetState();
            mask.clearStrokes();
            node = NodeLayer.from(layer, section);
        }
        this.action.elementMask = ElementMask.of(backgroundLayer, node);
    }

    public final void refreshTemplates() {
        //新增背景
        BackgroundLayerElement elementModel = new BackgroundLayerElement();
        elementModel.type = 5;

        // A 30x40 ARGB_8888 bitmap filled with #8F000000, a semi-transparent black, backs the new
        // type 5 background layer.
        int width = 30;
        int height = 40;
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBitmap.eraseColor(Color.parseColor("#8F000000"));
        tempLayer = new ExecutorHolder(elementModel, newBitmap);
        tempLayer.setLevel(1);
        // The insert index is taken before the layer is added, so it reflects the layer list
        // without the new layer.
        int layerIndex = layerManager.getInsertIndex(5);
        editCanvas.addLayer(tempLayer);
        final LayerEntry update = layerManager.addLayer(tempLayer, layerIndex);
        // A record is added and undo/redo refreshed only when the manager returns an entry; the
        // overlay is shown either way.
        if (update != null) {
            NodeResult result = NodeResult.create(this.action, tempLayer, update.getKey(), 1);
            this.action.addRecord(result);
            refreshUndoRedo();
        }
        overlayView.show(cutoutEvent, editCanvas.getBottom(), bottomView, toolbarView);
    }

    public final void refreshLayers() {
        if (this.adLoader != null) {
            this.action.setGoods(this.adLoader.goods);
            applyPhotoLayer(this.adLoader.photoLayer);
        }
        // Every ExecutorHolder is rebuilt and has its mask strokes and state cleared before the
        // layers are synced to the presenter.
        for (BitmapProvider p : editCanvas.getLayersList()) {
            if (p instanceof ExecutorHolder) {
                ExecutorHolder pk = (ExecutorHolder) p;
                pk.rebuild();
                MaskLayer ml = pk.getMask();
                if (ml != null) {
                    ml.clearStrokes();
                    ml.resetState();
                }
            }
        }
        this.action.syncLayers(editCanvas.getLayersList(), this.layerManager);
    }

    public final String getCutoutTag(AdLoader adLoader) {
        if (!app.studio.core.ui.settings.PageSettings.isTagEnabled()) {
            return null;
        }
        if (adLoader == null) {
            return null;
        }
        // Mode 1 takes the tag from the photo layer. Otherwise it comes from the first sticker
        // whose info type is 1, or null if there is none.
        if (adLoader.mode == 1) {
            return adLoader.photoLayer.getTag();
        }
        List<StickerLayer> list = adLoader.stickers;
        if (list == null) {
            return null;
        }
        for (StickerLayer  pk : list) {
            if (pk.info.type == 1) {
                return pk.resource.getTag();
            }
        }
        return null;
    }

    /**
     * Replacing the base layer, or finding no layer for the current section, adds a new bitmap
     * layer. Otherwise the existing layer is switched to state 2 and type 3 with the new content.
     */
    public void applyBitmapLayer(Bitmap bitmap, ItemParcel param, boolean isReplaceBaseLayer) {
        if (isReplaceBaseLayer) {
            addBitmapLayer(bitmap, param);
            return;
        } else {
            Section section = getCurrentSection();
            BitmapProvider layer = layerManager.findLayer(section);
            if (layer == null) {
                addBitmapLayer(bitmap, param);
                return;
            }
            layer.state = 2;
            BackgroundLayerElement backgroundLayer = layer.getElement();
            backgroundLayer.type = 3;
            backgroundLayer.content = param.getContent();
            if (layer instanceof ExecutorHolder) {
                ExecutorHolder pk = (ExecutorHolder) layer;
                pk.setBitmap(bitmap);
                editCanvas.updateLayer(pk);
                
                // The mask's base gets the new bitmap and its own bitmap is cleared, so old
                // strokes do not carry over. The mask is applied before the holder.
                MaskLayer ml = pk.getMask();
                if (ml != null) {
                    ml.getBase().setBitmap(bitmap);
                    ml.setBitmap(null);
                    undoAgent.apply(ml);
                }
                undoAgent.apply(pk);
                pk.rebuild();
                editCanvas.refresh();
            }
            // A record is added for any found layer, even one that is not an ExecutorHolder and so
            // was not redrawn.
            NodeResult result = NodeResult.create(this.action, layer, section, 0);
            this.action.addRecord(result);
            refreshUndoRedo();
        }
    }

    public final void launchTarget(AdLoader adLoader, int rewardStyle) {
        // Mode 1 opens the editor with the photo's image and mask paths; any other mode, or a null
        // adLoader, opens it by tag, which may be null.
        if (adLoader != null && adLoader.mode == 1) {
            PhotoLayer layer = adLoader.photoLayer;
            CutoutEditActivity.startWithPhoto(hostActivity, rewardStyle, layer.imagePath, layer.maskPath);
        } else {
            CutoutEditActivity.startWithTag(hostActivity, rewardStyle, getCutoutTag(adLoader));
        }
    }

    /**
     * 延迟检测引导提示的显示条件
     */
    public final void scheduleHintCheck() {
        if (this.mHandler == null) {
            this.mHandler = new Handler(Looper.getMainLooper());
        }
        // Checked 500 ms later on the main looper. The hint is skipped while an entity is pending,
        // while the editor is not ready or when there is no guide, and is shown only when launched
        // from "cutout" or "gallery_page".
        this.mHandler.postDelayed(() -> {
            if (pendingEntity != null
                    || !isEditorReady()
                    || this.guideFragment == null) {
                return;
            }
            if (this.launchEvent != null
                    && ("cutout".equals(this.launchEvent.from)
                    || "gallery_page".equals(this.launchEvent.from))) {
                this.guideFragment.showHint();
            }
        }, 500L);
    }

    public enum RewardStyle {
        REWARD_BLEND,
        REWARD_NORMAL;
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

}
