package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bolts.Task;
import java.util.concurrent.atomic.AtomicBoolean;
import app.share.EditCanvas;
import app.share.LottieOverlayView;

import com.lanvorio.mmcameracts.R;

import app.common.model.Layer;
import app.cutout.core.util.ToastUtils;
import app.cutout.core.studio.background.BackgroundLayer;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.IdGenerator;
import app.cutout.edit.page.HandlingLayer;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.cutout.core.studio.preview.PreviewController;
import app.sticker.model.StickerDetail;
import app.cutout.core.studio.sticker.model.template.TemplateDetail;
import app.cutout.core.studio.edit.history.HistoryItem;
import app.cutout.core.studio.edit.history.LayerFactory;
import app.cutout.core.studio.edit.host.EditMenuHost;
import app.crop2.CropRecord;
import app.cutout.core.studio.edit.support.AdCache;
import app.camera.menu.BitmapCacheManager;
import app.cutout.core.studio.edit.support.BitmapLoader;
import app.cutout.core.studio.edit.support.EditSession;
import app.cutout.core.studio.edit.support.GoodsListPresenter;
import app.camera.menu.LayerManager;
import app.camera.menu.TemplateLoader;
import app.cutout.core.studio.edit.page.base.AdConfigProxy;
import app.channel.list.ChannelListFragment;
import app.vip.equity.detail.MediaInfo;
import app.page.Page;
import app.cutout.guide.CutoutGuideFragment;
import app.cutout.core.studio.edit.page.panel.AdLoader;
import app.sticker.export.AnimationController;
import app.cutout.core.studio.edit.page.panel.StickerExportPage;
import app.cutout.core.studio.edit.page.selection.SelectionHandler;

public class CutoutEditPage extends AdConfigProxy<EditMenuHost> implements PreviewController.ActionListener {

    public AdLoader adLoader;
    public TextView statusView;
    public StickerExportPage exportPage;
    public CutoutGuideFragment guideFragment;
    public String bitmapPath;
    public int selectedIndex;
    public StickerDetail pendingDetail;
    public AnimationController cutoutEvent;
    public Page page;
    public TemplateDetail currentDetail;
    public MediaInfo mediaInfo;
    public EditCanvas canvas;
    public ChannelListFragment channelList;
    public LottieOverlayView overlay;
    public int stage = 1;

    // 使用默认背景标记
    public boolean useDefaultBg = false;

    // 防止多次点击界面，导致函数重复调用
    public AtomicBoolean running = new AtomicBoolean(false);
    public boolean busy = false;

    public Activity activity;
    public EditSession editSession;
    public GoodsListPresenter presenter;
    public LayerManager layerManager;
    public AdCache adCache;

    public void applyRecord(CropRecord record) {
        // 直接退出
        if (running.getAndSet(true)) return;
        // 读取输出路径
        BackgroundLayer rawLayer = outputBitmap;
        // Without an output layer the key falls back to "transparent_bg" and the path stays null,
        // so the loader receives a null path.
        String path = null, key = "transparent_bg";
        if (rawLayer != null) {
            path = rawLayer.getPath();
            key = outputBitmap.getKey();
        }
        // A pending template is used only when default background is requested and no background
        // path exists; it is consumed once by resetting the loader afterwards.
        if (useDefaultBg && TextUtils.isEmpty(path)) {
            TemplateDetail detail = TemplateLoader.getPendingTemplate();
            if (detail != null) {
                outputBitmap = new BackgroundLayer("1", detail);
                currentDetail = detail;

                selectedIndex = TemplateLoader.getIndex();
                path = detail.getPath();
                key = detail.getKey();
                prepareAd(currentDetail);
                TemplateLoader.reset();
            }
        }
        // Captured as a final copy because the loader callback needs an effectively final value.
        final String layerKey = key;
        // 加载背景图片
        BitmapLoader.load(activity, path, bitmap -> {
            if (bitmap == null) {
                canvas.clearBitmap();
            } else {
                canvas.setBitmap(bitmap);
                guideFragment.refresh();
            }
            // 支持编辑的情形
            if (canEditLayers()) {
                canvas.ensureLayer();
                BackgroundLayerElement layer = canvas.getLayerElement(layerKey);
                layer.setLayer(layerElements.get(layerKey));
                presenter.layer = LayerFactory.createLayer(layer);
            } else {
                presenter.layer = LayerFactory.createEmptyLayer();
            }
            // Only one source is applied, in this order: pending sticker, then bitmap path, then
            // the given record, then the empty default.
            if (pendingDetail != null) {
                canvas.post(() -> {
                    loadSticker(pendingDetail.getFilePath(), pendingDetail.getVersion(), null, true);
                    resetState();
                    refreshCanvas();
                });
            } else if (!TextUtils.isEmpty(bitmapPath)) {
                CropRecord cropRecord = new CropRecord();
                Bitmap bitmap1 = HandlingLayer.loadBitmap(bitmapPath);
                // Key and path share one fresh id, so the cache entry and the record refer to the
                // same name.
                cropRecord.key = cropRecord.path = String.valueOf(IdGenerator.nextId());
                cropRecord.bitmap = bitmap1;
                // 提交到缓存管理器
                BitmapCacheManager.getInstance().putBitmap(cropRecord.path, bitmap1);
                canvas.post(() -> {
                    applyItem(cropRecord, null, true);
                    refreshCanvas();
                });
                // Unlike the sticker branch, the state is reset before the posted apply runs, not
                // after it.
                resetState();
            } else if (record != null) {
                canvas.post(() -> {
                    applyItem(record, null, true);
                    refreshCanvas();
                });
            } else {
                resetState();
                refreshCanvas();
                channelList.addCommand(currentKey());
                // The delay lets the posted layout work finish before the sticker layout is reset.
                canvas.postDelayed(() -> canvas.getStickerLayout().reset(), 500L);
            }
        });
        // Scheduled outside the loader callback, so it may run before or after the background has
        // loaded; both wait the same 500 ms.
        if (currentDetail != null) {
            canvas.postDelayed(() -> {
                canvas.getStickerLayout().reset();
                SelectionHandler handler = editSession.getSelectionHandler();
                if (handler == null) return;
                String key2 = currentDetail.getKey();
                handler.setSelected(selectedIndex, key2);
            }, 500L);
        }
    }

    // 加载图层
    public final void loadLayer(int type, String path) {
        BitmapLoader.loadByPath(path, bitmap -> {
            if (bitmap == null) return;
            BackgroundLayerElement layerElement = new BackgroundLayerElement();
            // Any type other than 1 is stored as type 5.
            if (type == 1) {
                layerElement.type = 1;
            } else {
                layerElement.type = 5;
            }
            layerElement.path = path;
            layerElement.name = "";
            MaskLayer layer = new MaskLayer(layerElement, bitmap);
            layer.prepare();
            layer.setScale(1);
            // Only type 1 layers are recorded as a command.
            if (type == 1) {
                addCommand(new CropRecord(layer));
            }
            // The layer is shown only if the overlay accepts the event; otherwise it is added
            // hidden.
            boolean add = overlay.add(cutoutEvent);
            layer.setVisible(add);
            if (add) {
                notifyChange();
            }
            HandlingLayer handingLayer = canvas.getHandingLayer();
            if (handingLayer != null) {
                BackgroundLayerElement element = handingLayer.getElement();
                // 与当前选中图层同类型时，在其旁边偏移放置
                if (element != null && element.type == layerElement.type) {
                    Matrix matrix = new Matrix(handingLayer.getMatrix());
                    matrix.postTranslate(20, 20);
                    layer.setMatrix(matrix);
                    canvas.add(layer);
                } else {
                    canvas.setLayer(layer);
                }
            } else {
                canvas.setLayer(layer);
            }
            int indexOf = layerManager.indexOf(layerElement.type);
            Layer item = layerManager.getLayer(layer, indexOf);
            // No history entry is written when the manager has no layer at that index, so such an
            // add cannot be undone.
            if (item != null) {
                HistoryItem record = HistoryItem.create(editSession.getHistory(), layer, item.getRecord(), 1);
                // 添加历史记录
                editSession.getHistory().add(record);
                refreshUndoRedo();
            }
            refreshCanvas();
        });
    }

    // 处理阶段
    public final void handleStage(int stage2) {
        // Stages 6 and 7 forward the new stage to the export page and page; stage 9 goes only to
        // the media info; others are ignored.
        if (stage == 6 || stage == 7) {
            if (exportPage != null) exportPage.changeStage(stage2);
            if (page != null) page.setStage(stage2);
            if (stage2 == 2) {
                statusView.setVisibility(View.GONE);
            }
        } else if (stage == 9) {
            if (mediaInfo != null) mediaInfo.change(stage2);
        }
    }

    // 请求图片，防止导致点击过快
    public final void requestBitmap(boolean ad, int type) {
        // The busy flag is not cleared in this method; finishAds clears it, or a repeated tap
        // shows a toast instead.
        if (busy) {
            ToastUtils.showToast(activity, R.string.aiu);
            return;
        }
        busy = true;
        canvas.runWhenReady(() -> {
            onCaptureStart();
            // The capture runs after a 1000 ms delay once the canvas is ready.
            runAfterDelay(ad, bitmap -> loadBitmap(type, bitmap), 1000);
        });
    }

    public final void finishAds() {
        if (adLoader == null) {
            busy = false;
            return;
        }
        // Decoding runs on a background thread, and busy is cleared only after it returns.
        runAfterDelay(false, bitmap -> Task.callInBackground(() -> {
            decodeBitmap(bitmap, false);
            busy = false;
            return null;
        }), 0);
    }
}
