/*
 * Coordinates the cutout editor screen: it applies mask records to the cutout view and layer list,
 * adds cropped bitmaps as new layers, downloads stickers while a zoom overlay shows progress, and
 * routes tool selections either to edit modes or to one-shot actions. The public view, presenter,
 * layer-manager, channel-list and guide fields are shared by every method and are used without
 * null checks, so they must be assigned before any method runs. setPage is the central dispatcher,
 * and most of its branches end by handing the page to onPageSet.
 */
package app.studio.editor.cutout.edit.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import app.share.CutoutView;
import app.share.ZoomOverlayView;
import app.share.LottieOverlayView;

import app.anim.AnimationHelper;
import app.core.menu.ToolItem;
import app.editor.graphics.mask.brush.layer.Layer;
import app.page.Page;
import app.studio.editor.util.ToastUtils;
import app.studio.editor.cutout.download.item.loader.TemplateDownloader;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.layer.PhotoLayer;
import app.studio.editor.cutout.sticker.layer.CutoutLayer;
import app.sticker.resource.item.StickerItem;
import app.camera.PendingTaskQueue;
import app.menu.listener.BaseFragment;
import app.studio.editor.cutout.edit.layers.GoodsListPresenter;
import app.camera.menu.LayerManager;
import app.studio.editor.cutout.edit.mask.LayerData;
import app.studio.editor.cutout.edit.mask.MaskRecord;
import app.crop2.CropRecord;
import app.studio.editor.cutout.edit.model.CutoutHelper;
import app.studio.editor.cutout.edit.page.ads.AdConfigProxy;
import app.channel.list.ChannelListFragment;
import app.cutout.guide.CutoutGuideFragment;
import app.sticker.export.AnimationController;
import app.studio.editor.cutout.edit.page.template.BitmapLoader;
import app.sticker.export.TemplateSpec;

public class CutoutEditPage extends AdConfigProxy<BaseFragment> implements PendingTaskQueue.StateListener {
    public CutoutHelper cutoutHelper;
    public Page currentPage;
    public CutoutGuideFragment guideFragment;
    public CropRecord cropRecord;
    public File outputFile;
    public AnimationController animController;
    public View rootView;
    public CutoutView cutoutView;
    public ChannelListFragment channelList;
    public ImageView already;
    public ImageView next;
    public TextView tipText;
    public LottieOverlayView lottieOverlay;
    /**
     * Only tool 22008 in setPage sets this to true; nothing here sets it back to false.
     */
    public boolean cutoutMode = false;
    /**
     * Passed to layerManager.insert as the position for each layer added by addLayer.
     */
    public int stage = 1;
    public TemplateDownloader downloader;
    public Activity activity;
    public GoodsListPresenter presenter;
    public LayerManager layerManager;

    /**
     * A null mask is ignored. Type 0 clears the view, gives the presenter an empty result and
     * loads the layers against a fresh PhotoLayer with no mask path. Any other type needs a
     * non-null bitmap, otherwise the method returns before changing anything.
     */
    public final void applyMask(MaskRecord mask, List<LayerData> layers) {
        if (mask == null) return;

        if (mask.type == 0) {
            cutoutView.reset();
            presenter.result = MaskRecord.emptyResult();
            guideFragment.reload();

            PhotoLayer empty = new PhotoLayer();
            photoLayer = empty;
            loadLayers(layers, null);
            return;
        }

        Bitmap bitmap = mask.getBitmap();
        if (bitmap == null) return;

        guideFragment.reload();
        cutoutView.setBitmap(bitmap, mask.background.texturePath);

        cutoutView.setBackgroundLayerElement(mask.background.createBackground());
        presenter.result = mask.getResult();

        // Values are copied onto the existing photoLayer rather than a new one. Without a
        // background only hasCutout is cleared, so sourceBitmap and texturePath keep whatever they
        // held before.
        PhotoLayer group = photoLayer;
        group.cutoutBounds = samFilterItemMap.get(mask.background.name);
        if (mask.background != null) {

            group.hasCutout = mask.background.hasCutout;
            group.sourceBitmap = mask.background.sourceBitmap;
            group.texturePath = mask.background.texturePath;
        } else {
            group.hasCutout = false;
        }

        // The layers are loaded with the mask's path before the mask state is updated from the
        // same record.
        loadLayers(layers, mask.maskPath);
        updateMaskState(mask);

        // 设置当前选中图层为组
        cutoutView.post(()->{
            // Posting queues the selection on the view's message queue, so it runs after the layer
            // loading above instead of inside this call.
            cutoutView.getStickerLayout().setHandlingLayer(cutoutView.getHandingGroupLayer());
        });
    }

    /**
     * Wraps the crop's bitmap in a type-1 CutoutLayer. With a matrix, the layer is placed at that
     * transform without animation and marked with bindingType 1. Without one, the animate flag
     * decides how it enters. A null bitmap returns before the view or the layer manager is
     * touched.
     */
    public final void addLayer(CropRecord data, Matrix matrix, boolean animate) {
        BackgroundLayerElement layer = new BackgroundLayerElement();
        layer.cropRecord = data;
        layer.type = 1;
        layer.name = "";
        Bitmap bitmap = data.getBitmap();
        if (bitmap == null) {
            return;
        }
        CutoutLayer innerLayer = new CutoutLayer(layer, bitmap);
        innerLayer.prepare();
        innerLayer.setAlpha(1);
        // The index is read before the new layer is added to the view, so it reflects the layers
        // that existed before this call.
        int index = layerManager.indexOf(layer.type);
        if (matrix != null) {
            innerLayer.applyMatrix(matrix);
            layer.bindingType = 1;
            cutoutView.add(innerLayer);
        } else {
            cutoutView.addLayerWithAnimation(innerLayer, animate);
        }

        Layer mask = layerManager.create(innerLayer, index);
        layerManager.insert(innerLayer, stage);

        // If the manager creates no mask layer, the layer stays in the view but gets no presenter
        // entry or undo refresh. The channel list is still updated afterwards.
        if (mask != null) {
            LayerData layerData = LayerData.create(innerLayer, mask.getId());
            presenter.add(layerData);
            refreshUndoRedo();
        }

        channelList.update(getCurrentItem());
    }

    public final TextView getTipText() {
        return this.tipText;
    }

    /**
     * Shows or hides both action buttons together; hidden buttons use GONE, so they also give up
     * their layout space.
     */
    public final void setButtonsVisible(boolean visible) {
        if (!visible) {
            next.setVisibility(View.GONE);
            already.setVisibility(View.GONE);
        } else {
            next.setVisibility(View.VISIBLE);
            already.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is set on the shared downloader, so a second call replaces the first call's
     * callbacks. The overlay enters its loading state before the download starts and is dismissed
     * on either error or success.
     */
    public final void downloadSticker(StickerItem item, ResultCallback callback) {
        ZoomOverlayView zoomOverlay = getZoomOverlay();
        if (zoomOverlay != null) {
            zoomOverlay.setLoading(true);
        }

        downloader.setListener(new TemplateDownloader.DownloadCallback() {
            @Override
            public void onFinish(int result) {
            }

            @Override
            public void onError() {
                ZoomOverlayView zo = zoomOverlay;
                if (zo != null) zo.dismiss();
                ToastUtils.show(getActivityContext(CutoutEditPage.this), com.lanvorio.mmcameracts.R.string.amn);
            }

            @Override
            public void onSuccess() {
                ZoomOverlayView zo = zoomOverlay;
                if (zo != null) zo.dismiss();
                TemplateSpec result = getHelper(CutoutEditPage.this).getSpec();
                if (result != null && result.success) {
                    BitmapLoader.show(getActivityContext(CutoutEditPage.this));
                } else {
                    if (result != null) {
                        handleSpec(result, 1, callback);
                    }
                }
            }

            @Override
            public void onProgress(int current, int total) {
                if (total != 1) {
                    ZoomOverlayView zo = zoomOverlay;
                    if (zo != null) zo.setProgressText((current + "/" + (total - 1)));
                }
            }
        });
        downloader.download(view.getContext(), item);
    }

    /**
     * Reselecting the current page does nothing. Cases ending in break fall through to onPageSet,
     * while cases ending in return act once and keep the current page. Ids 22032, 22033 and 22035
     * switch pages with no setup.
     */
    public final void setPage(Page page) {
        if (currentPage == page) {
            return;
        }
        ToolItem item = page.getItem();
        // Cases that return here do not switch to the new page.
        switch (item.id) {
            case 22035:
                break;
            case 23105:
            case 23106:
                setToolsVisible(false);
                break;
            case 22006:
            case 22013:
            case 22018:
            case 22019:
            case 22021:
            case 22022:
                // These six tools defer edit mode 2 until the view is ready, whereas 22007, 22024
                // and 22025 set their modes immediately.
                setEditingMode(false);
                cutoutView.runWhenReady(() -> cutoutView.setEditMode(2));
                break;
            case 22007:
                setEditingMode(false);
                cutoutView.setEditMode(3);
                break;
            // Turns on eraser-style cutout editing: zoom is enabled, eraser type 1 is used and
            // undo/redo is refreshed for the new mode.
            case 22008:
                cutoutMode = true;
                refreshUndoRedo();
                setToolsVisible(false);
                cutoutView.setEditMode(2);
                cutoutView.setZoomable(true);
                cutoutView.setEraserType(1);
                break;
            case 22009:
                applyCut(cutoutView, guideFragment.getX());
                return;
            // Undo and redo share the same refresh sequence; the value returned by getCurrentItem
            // is discarded here.
            case 22011:
                cutoutView.undo();
                getCurrentItem();
                channelList.refresh();
                guideFragment.reload();
                return;
            case 22012:
                cutoutView.redo();
                getCurrentItem();
                channelList.refresh();
                guideFragment.reload();
                return;
            // Toggles the lock on the layer being handled and shows a toast for the new state. The
            // channel list is then synced from isLocked(), so it shows the state after the toggle.
            case 22020: {
                Layer handingLayer = cutoutView.getHandingLayer();
                if (handingLayer == null) {
                    return;
                }
                if (handingLayer.isLocked()){
                    handingLayer.setLocked(false);
                    ToastUtils.show(activity, com.lanvorio.mmcameracts.R.string.arf);
                }else {
                    handingLayer.setLocked(true);
                    ToastUtils.show(activity, com.lanvorio.mmcameracts.R.string.a1c);
                }
                channelList.setLockState(handingLayer.isLocked());
                channelList.refresh();
                cutoutView.refresh();
                return;
            }
            case 22023:
            case 22027:
            case 22028:
            case 22029:
            case 22030:
            case 22031: {
                Layer layer = cutoutView.getHandingLayer();
                if (layer == null) {
                    return;
                }
                // The tool id itself is passed to moveLayer, so the sticker layout decides how far
                // or which way to move for each of the six ids.
                cutoutView.getStickerLayout().moveLayer(layer, item.id);
                cutoutView.refresh();
                return;
            }
            case 22024:
                setEditingMode(false);
                cutoutView.setEditMode(5);
                break;
            case 22025:
                setEditingMode(false);
                cutoutView.setEditMode(1);
                break;
            // Hands the handled layer, which may be null, to the edit listener only when one is
            // set; the page never changes.
            case 22026:
                if (editListener != null) {
                    Layer layer = cutoutView.getHandingLayer();
                    editListener.onLayerChanged(layer);
                }
                return;
            case 22032:
            case 22033:
                break;
            default:
                // The tools are hidden only after the root view's exit animation calls back, while
                // onPageSet runs right away.
                AnimationHelper.animateOut(rootView, () -> setToolsVisible(false));
                break;
        }
        onPageSet(page);
    }

    public void onConfirm(){
        lottieOverlay.show(animController);
    }

    public void setCropRecord(CropRecord data){
        // A null record is ignored, so the previously stored crop stays in place.
        if (data==null){
            return;
        }
        cropRecord=data;
    }

    /**
     * Passes the current tool item to the guide fragment's crop handling.
     */
    public final void onBack(){
        ToolItem item = getCurrentItem();
        guideFragment.setCrop(item);
    }

    /**
     * Passed through downloadSticker to handleSpec when the downloaded spec is not successful.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

}
