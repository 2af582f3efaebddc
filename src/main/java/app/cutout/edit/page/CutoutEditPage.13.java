package app.cutout.edit.page;

import android.graphics.Bitmap;
import android.view.View;
import java.util.List;
import app.widget.StickerEditorView;
import app.page.BasePage;
import app.page.Page;
import app.cutout.core.util.StringUtils;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.cutout.core.feature.sticker.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.BitmapProvider;
import app.editor.graphics.mask.brush.IdGenerator;
import app.cutout.core.feature.element.StickerElement;
import app.cutout.core.feature.data.LayerInfo;
import app.cutout.core.feature.loader.BitmapLoader;
import app.cutout.edit.page.ActionListener;
import app.crop2.CropRecord;
import app.cutout.core.feature.edit.history.LayerEditRecord;
import app.camera.menu.BitmapCacheManager;
import app.camera.menu.DeviceUtils;
import app.cutout.core.feature.edit.layer.GoodsListPresenter;
import app.camera.menu.LayerManager;
import app.cutout.core.feature.edit.view.EditPageViews;
import app.cutout.core.feature.edit.page.common.BaseEditPage;
import app.cutout.guide.CutoutGuideFragment;
import app.channel.list.ChannelListFragment;
import app.cutout.core.feature.edit.page.model.AdLoader;
import app.cutout.core.feature.edit.page.model.ExportTask;
import app.cutout.core.feature.edit.page.template.EquityDetail;
import app.vip.equity.detail.MediaInfo;
import app.render.export.LayerRenderer;
import app.camera.CacheFlag;

/**
 * Edit page for a cutout: rebuilds sticker layers from an AdLoader, runs the pending page step and
 * swaps sticker bitmaps, keeping undo/redo in step.
 */
public class CutoutEditPage extends BaseEditPage<EditPageViews> implements BitmapLoader.HistoryStep {
    public LayerManager layerManager;
    public DeviceUtils deviceUtils;
    public GoodsListPresenter presenter;
    public AdLoader adLoader;
    public View editView;
    public ChannelListFragment channelList;
    public CutoutGuideFragment guideFragment;
    public Page action;
    public CropRecord pendingCrop;
    public int pendingStep;
    public FilterEffect currentEffect;
    public int stage = 1;
    public boolean needsRefresh = false;
    public MediaInfo mediaInfo;
    public EquityDetail equityDetail;
    public ExportTask exportTask;
    public StickerEditorView host;

    /**
     * Rebuilds the layers from the loader; with more than one sticker given,
     * each is attached to the main cutout sticker.
     */
    public final void applyLoaderLayers(AdLoader loader, CropRecord crop, List<FilterEffect> stickers) {
        // Both the view's sticker layout and the manager's layer list are emptied first, so layers
        // from the loader are never added on top of old ones.
        host.getStickerLayout().removeAll();
        layerManager.getLayers().clear();
        List<LayerInfo> layers = loader.layers;
        List<LayerInfo> backgrounds = loader.background.items;
        if (backgrounds != null) {
            // Only the first background item is used; an empty non-null list would throw here.
            LayerInfo background = backgrounds.get(0);
            layerManager.applyBackground(background, editContext, host,
                    loader);
        } else {
            // With no background items the background mask is cleared, so no mask from an earlier
            // loader stays behind.
            host.getStickerView().setBackgroundLayerMask(null);
        }
        // With no layers, nothing is attached or cropped, but onLoaderApplied still runs, just as
        // on the normal path.
        if (layers == null) {
            onLoaderApplied(loader);
            return;
        }
        for (LayerInfo layer : layers) {
            layerManager.addLayer(layer, editContext, host, loader);
        }
        FilterEffect mainCutoutSticker = host.getMainCutoutSticker();
        // Stickers are attached only when more than one is given; a single sticker falls to the
        // pending-crop branch below.
        if (stickers != null && stickers.size() > 1) {
            for (FilterEffect sticker : stickers) {
                layerManager.attachSticker(sticker, mainCutoutSticker,
                        host);
            }
            // In crop mode 1 the crop argument wins over pendingCrop; cropState is set to 1 only
            // when one of them is applied.
            if (loader.cropMode == 1) {
                if (crop != null) {
                    mainCutoutSticker.getElement().cropState = 1;
                    applyCrop(crop, mainCutoutSticker);
                } else if (pendingCrop != null) {
                    mainCutoutSticker.getElement().cropState = 1;
                    applyCrop(pendingCrop, mainCutoutSticker);
                }
            }
            host.updateSticker(mainCutoutSticker);
        } else if (mainCutoutSticker != null) {
            // The field is read once into a local for the null check; the calls below still read
            // pendingCrop directly.
            CropRecord pending = pendingCrop;
            if (pending != null) {
                Bitmap bitmap = pending.getCroppedBitmap();
                if (bitmap != null) {
                    // The cropped bitmap goes onto the main sticker before any crop is applied, so
                    // the crop works on the new pixels.
                    layerManager.applyBitmap(mainCutoutSticker, bitmap);
                    if (loader.cropMode == 1) {
                        if (crop != null) {
                            mainCutoutSticker.getElement().cropState = 1;
                            applyCrop(crop, mainCutoutSticker);
                        } else if (pendingCrop != null) {
                            mainCutoutSticker.getElement().cropState = 1;
                            applyCrop(pendingCrop, mainCutoutSticker);
                        }
                    }
                    // The crop record and its name are stored on the element even when crop mode
                    // is not 1.
                    mainCutoutSticker.getElement().cropRecord = pendingCrop;
                    mainCutoutSticker.getElement().cropName = pendingCrop.name;
                } else if (mainCutoutSticker.getElement().cropState == 1) {
                    host.updateSticker(mainCutoutSticker);
                }
            }
        }
        onLoaderApplied(loader);
    }

    public void setLoader(AdLoader loader, int stage) {
        applyLoader(loader, stage, null);
    }

    public final void layoutSticker(BitmapProvider proxy, LayerRenderer elem) {
        host.getStickerLayout().place(proxy, elem);
    }

    /**
     * Opens the page chosen by pendingStep and resets it to 0, so each page opens once. Step 5 and
     * unknown values do nothing.
     */
    public final void advanceStep() {
        switch (pendingStep) {
            case 0:
                resetStep();
                break;
            case 1:
                showPage(deviceUtils.createBrush());
                pendingStep = 0;
                break;
            case 2:
                showPage(deviceUtils.createSpec());
                pendingStep = 0;
                break;
            case 3:
                showPage(exportTask = deviceUtils.createExport());
                pendingStep = 0;
                // After the export page opens, the held layer gets its element's state applied
                // again; step 4 does the same.
                BitmapProvider handingLayer = host.getHandingLayer();
                if (handingLayer != null) {
                    layerManager.applyState(handingLayer, handingLayer.getElement().getState());
                }
                break;
            case 4:
                showPage(equityDetail = deviceUtils.createEquity());
                pendingStep = 0;
                handingLayer = host.getHandingLayer();
                if (handingLayer != null) {
                    layerManager.applyState(handingLayer, handingLayer.getElement().getState());
                }
                break;
            case 6:
                // The template page puts the editor in mode 9, is attached to pageHost before it
                // is shown, and makes editView visible.
                host.setEditMode(9);
                (mediaInfo = deviceUtils.createTemplate()).attach(pageHost);
                showPage(mediaInfo);
                pendingStep = 0;
                editView.setVisibility(View.VISIBLE);
                break;
            case 7:
                BasePage page = deviceUtils.createDefault();
                page.attach(pageHost);
                showPage(page);
                pendingStep = 0;
                break;
            default:
                break;
        }
        // With no current page, the channel list and guide are rebuilt from a fresh buildGroup()
        // each.
        if (action == null) {
            channelList.setGroup(this.buildGroup());
            guideFragment.reload();
            guideFragment.setDataSource(this.buildGroup());
            updateGuide();
        }
        if (needsRefresh && adLoader != null) {
            ActionListener l = adLoader.listener;
            // Locked only when the listener is not loading, no network is available, and its key
            // is not cached.
            this.setLocked(!(l.isLoading() || StringUtils.isNetworkAvailable() || CacheFlag.isCached(l.getKey())));
        }
    }

    /**
     * Loads the bitmap at the given path, caches it and passes it on as a new
     * crop record.
     */
    public void loadCrop(String path) {
        CropRecord e = new CropRecord();
        Bitmap bitmap = BitmapProvider.loadBitmap(path);
        // A failed load returns early: no id is taken and nothing goes to the cache.
        if (bitmap == null) return;
        // name and id share one generated value, which is also the cache key for the bitmap.
        e.name = e.id = String.valueOf(IdGenerator.nextId());
        e.bitmap = bitmap;
        BitmapCacheManager.getInstance().putBitmap(e.id, bitmap);
        setCrop(e);
    }

    /**
     * Synchronized so two replacements cannot mix bitmaps on the same sticker. A null proxy makes
     * a new effect; otherwise the given sticker's bitmap is replaced in place.
     */
    public final synchronized void replaceSticker(FilterEffect proxy, String path, String id) {
        if (proxy == null) {
            currentEffect = null;
            CropRecord crop = new CropRecord();
            // This branch does not check the loaded bitmap for null, unlike loadCrop.
            Bitmap bitmap = BitmapProvider.loadBitmap(path);
            crop.name = crop.id = String.valueOf(IdGenerator.nextId());
            crop.bitmap = bitmap;
            BitmapCacheManager.getInstance().putBitmap(crop.id, bitmap);
            FilterEffect selectedLayer = layerManager.createEffect(crop);
            layerManager.applyStage(selectedLayer, stage);
        } else {
            Bitmap bitmap = BitmapProvider.loadBitmap(path);
            layerManager.applyBitmap(proxy, bitmap);
            MaskLayer maskLayer = proxy.getMaskLayer();
            if (maskLayer != null) {
                // The mask brush and the mask layer both get the new bitmap, so painting and
                // display use the same pixels.
                maskLayer.getBrush().setBitmap(bitmap);
                maskLayer.setBitmap(bitmap);
            }
            StickerElement elem = proxy.getElement();
            elem.sourceName = id;
            elem.sourcePath = path;
            host.refresh();
            // The cache is cleared after the refresh so the next draw takes the new bitmap.
            proxy.clearCache();
            if (elem.kind == 1) {
                elem.cropRecord = new CropRecord(proxy);
            }
            if (maskLayer != null) {
                maskLayer.refresh();
                maskLayer.invalidate();
            }
            // When the template page is the current page, it gets a crop record built from the
            // updated sticker.
            if (action == mediaInfo) {
                this.setCrop(new CropRecord(proxy));
            }
            if (stage == 7) {
                layerManager.applyState(proxy, elem.getState());
            }
            // A record is made after all changes, so undo/redo matches the sticker's new state.
            LayerEditRecord act = LayerEditRecord.create(presenter, proxy, maskLayer, layerManager);
            presenter.setActionListener(act);
            this.refreshUndoRedo();
            currentEffect = null;
        }

    }
}
