/*
 * Runs a cutout editing screen. startCutout checks the handled layer, loads its bitmap, posts a
 * zoom animation and saves the bitmap. importLayer makes sure a FilterEffect has a usable crop
 * record, then builds, starts and crops a scene state. adjustLayoutMargin shifts the cutout view
 * vertically. applyTemplate loads a background bitmap, runs template work on a background task,
 * then finishes selection and refresh on the UI thread. The shared fields currentFilter,
 * sceneState, handled, imported and stage carry state between these calls.
 */
package app.editor.graphics.mask.cutout.edit;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Task;
import com.abc.camera.text.widget.BackgroundedEditText;
import java.util.List;
import app.share.CutoutView;
import app.share.ZoomOverlayView;

import app.data.model.entity.notice.NoticeParams;
import app.lazyload.common.toast.ToastUtils;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.history.History;
import app.editor.layer.PhotoLayer;
import app.editor.graphics.mask.cutout.config.AdConfigProxy;
import app.cutout.edit.page.SceneState;
import app.crop2.CropRecord;
import app.editor.graphics.mask.cutout.support.AdCache;
import app.editor.graphics.mask.cutout.support.BitmapLoader;
import app.camera.menu.BitmapSaver;
import app.camera.menu.DeviceUtils;
import app.cutout.ads.base.CutoutAdsHelper;
import app.cutout.guide.CutoutGuideFragment;
import app.editor.graphics.mask.cutout.edit.template.AdLoader;
import app.page.Page;

public class CutoutEditPage
        extends CutoutAdsHelper<AdConfigProxy>
        implements History.HistoryStep {

    /**
     * Sent as the notice action name when importLayer starts a scene.
     */
    public static final String STEP_LAYER_IMPORT = "cutout_import";
    public CutoutView cutoutView;
    public BackgroundedEditText textEdit;
    public AdLoader adLoader;
    public Activity activity;
    public AdCache adCache;
    public DeviceUtils deviceUtils;
    public SceneState sceneState;
    public CutoutGuideFragment guideFragment;
    public Page page;
    public TextView statusView;
    /**
     * Reset to false by importLayer each time a layer is imported.
     */
    public boolean handled = false;
    public boolean imported = false;
    public FilterEffect currentFilter;
    /**
     * Starts at 1; importLayer hides statusView only when this is 6 or 7.
     */
    public int stage = 1;
    /**
     * Reference top margin that adjustLayoutMargin subtracts half the given height from.
     */
    public int baseTop;

    /**
     * Shows the same toast and stops when there is no handled layer, the layer has no source, or
     * the loaded bitmap is null. Both rects and the matrix are read before the asynchronous load,
     * so the animation uses the geometry from the moment of the call.
     */
    public void startCutout(CutoutView view, final View tagView) {
        final Layer layer = view.getHandingLayer();
        if (layer == null) {
            ToastUtils.show(comboDataHolder.getContext(), com.lanvorio.mmcameracts.R.string.aif);
            return;
        }
        if (layer.getSource() == null) {
            ToastUtils.show(comboDataHolder.getContext(), com.lanvorio.mmcameracts.R.string.aif);
            return;
        }
        final Rect startRect = ZoomOverlayView.getViewRect(tagView);
        final Matrix matrix = layer.getMatrix();
        final Rect endRect = ZoomOverlayView.getViewRect(view);
        loadLayerBitmap(layer, bitmap -> {
            if (bitmap == null) {
                ToastUtils.show(comboDataHolder.getContext(), com.lanvorio.mmcameracts.R.string.aif);
                return;
            }
            comboDataHolder.post(() -> getZoomAnimator().startZoomAnimation(
                    tagView, bitmap, layer, matrix, endRect, startRect, 900));

            // Saving starts right after the animation is posted, without waiting for the animation
            // to finish.
            BitmapSaver.save(comboDataHolder.getContext(), bitmap, new CutoutSaveListener(this));
        });
    }

    /**
     * Returns without touching any state for non-FilterEffect layers, or when the record has
     * neither a result nor a source.
     */
    public final void importLayer(final Layer layer) {
        if (!(layer instanceof FilterEffect)) {
            return;
        }
        FilterEffect filter = (FilterEffect) layer;
        CropRecord record = filter.getLayerElement().cropRecord;
        if (record == null) {
            record = new CropRecord(filter);
        }
        if (record.getResult() == null) {
            if (record.source == null) {
                return;
            } else {
                // prepareCrop must run first, because its cropData is then copied into the record.
                filter.prepareCrop();
                record.data = filter.getLayerElement().cropData;
            }
        }
        currentFilter = filter;
        // A new scene state is created on every import and replaces the previous one.
        sceneState = this.deviceUtils.newSceneState();
        NoticeParams noticeParams = new NoticeParams();
        noticeParams.pageName = "cutout_edit_page";
        noticeParams.actionName = STEP_LAYER_IMPORT;
        // When pageParams is null, origin and originTag stay unset on the notice.
        NoticeParams current = pageParams;
        if (current != null) {
            noticeParams.origin = current.origin;
            noticeParams.originTag = current.originTag;
        }
        sceneState.setNoticeParams(noticeParams);
        sceneState.setListener(sceneListener);
        // The notice params and listener are attached before the scene starts, and the crop mode
        // is set after it starts.
        startScene(sceneState);
        // Mode 11 is used only when both the imported layer and the background element have
        // layerType 1; any other combination uses 9.
        boolean isCutoutBg = (1 == filter.getLayerElement().layerType
                && 1 == cutoutView.getBackgroundLayerElement().layerType);
        if (isCutoutBg) {
            sceneState.setCrop(record, 11);
        } else {
            sceneState.setCrop(record, 9);
        }
        setControlsVisible(false);
        this.handled = false;
        imported = true;
        if (stage == 6 || stage == 7) {
            statusView.setVisibility(View.GONE);
        }
    }

    public final void adjustLayoutMargin(float h, int direction) {
        if (cutoutView == null) {
            return;
        }
        // move the view vertically without changing its height
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cutoutView.getLayoutParams();
        int oldTopMargin = lp.topMargin;
        // The cast applies before the division, so h is truncated first. For example, with baseTop
        // 200 and h 101.7, the top margin is 200 - 101/2 = 150; if it was 180, the bottom margin
        // grows by 30.
        lp.topMargin = baseTop - (int) h / 2;
        lp.bottomMargin += (oldTopMargin - lp.topMargin);
        cutoutView.setLayoutParams(lp);
        // Direction 0 turns the icons on; any other value turns them off.
        if (direction == 0) {
            cutoutView.setIcons(true);
            updateIcons(true);
        } else {
            cutoutView.setIcons(false);
            updateIcons(false);
        }
    }

    public final void applyTemplate(final AdLoader loader, final CropRecord baseCrop, final List<FilterEffect> sceneLayer, final albumBucketAdapter adapter, final boolean isFromAspectGuide) {
        PhotoLayer background = loader.background;
        // Stays null when the loader has no background, and is still passed to BitmapLoader.
        String singleUrl = null;
        if (background != null) {
            singleUrl = background.getUrl();
            loadBackgroundData(loader.background.data);
        }
        // The flag is cleared in the UI continuation on both the success and the fault path.
        cutoutView.getStickerLayout().setApplyTemplateFlag(true);
        textEdit.setVisibility(View.VISIBLE);
        BitmapLoader.load(activity, singleUrl, bitmap -> {
            cutoutView.setBackgroundLayer(loader.background);
            shadowBitmap = loader.background;
            if (bitmap == null) {
                cutoutView.clearBitmap();
            } else {
                cutoutView.setBitmap(bitmap);
            }
            // The three steps run in order off the UI thread; an exception in any of them faults
            // the task and skips the rest.
            Task.callInBackground(() -> {
                prepareTemplate(loader);
                restoreLayers(loader.content, baseCrop);
                applyTemplateLayers(loader, baseCrop, sceneLayer);
                return null;
            }).continueWith(task -> {
                cutoutView.getStickerLayout().setApplyTemplateFlag(false);
                // On failure, the adapter gets false and no sticker is selected.
                if (task.isFaulted()) {
                    textEdit.setVisibility(View.INVISIBLE);
                    if (adapter != null) {
                        adapter.onResult(false);
                    }
                    return null;
                }
                FilterEffect handlingLayer = cutoutView.getMainCutoutSticker();
                // Only template applications from the aspect guide that have a main sticker push a
                // new crop record.
                if (isFromAspectGuide && handlingLayer != null) {
                    refreshEditState();
                    pushCropRecord(new CropRecord(handlingLayer));
                }
                cutoutView.getStickerLayout().setHandlingLayer(handlingLayer);
                selectSticker(handlingLayer);
                refreshLayers();
                // This can call refreshEditState a second time when the aspect-guide branch
                // already ran.
                if (page == null) {
                    refreshEditState();
                }
                guideFragment.reload();
                cutoutView.refresh();
                textEdit.setVisibility(View.INVISIBLE);
                if (adapter != null) {
                    adapter.onResult(true);
                }
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        });
    }

    /**
     * Receives true after the template is fully applied, and false when the background work
     * failed.
     */
    public interface albumBucketAdapter {
        void onResult(boolean isFirst);
    }

}
