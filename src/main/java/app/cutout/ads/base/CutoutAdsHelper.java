/*
 * Base page holding shared helpers for the cutout editor. It forwards statistics events to
 * StatEvents, decides whether the current edit should be blocked, reads layer kinds and watermark
 * state, waits for a measured layout, and shares a saved bitmap. shouldBlock reads the itemMap
 * filled by registerItem and the shadowBitmap layer, so sticker items count only once they are
 * registered. Subclasses supply isSaveWithAlpha, which shareBitmap uses when saving. The inherited
 * noticeParams feeds the stat and share calls and may be null.
 */
package app.cutout.ads.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.common.util.AppInfoFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import share.EditorHost;
import share.Share;

import app.page.Page;
import app.page.BasePage;
import app.config4.FeatureConfig;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.stats.bridge.StatEvents;
import app.editor.layer.PhotoLayer;
import app.editor.layer.FilterItem;
import app.sticker.resource.item.StickerItem;
import app.camera.core.preview.BackgroundLayerElement;
import app.cutout.main.module.common.view.ShapeHelper;
import app.camera.menu.BitmapSaver;
import app.camera.CacheFlag;
import app.filter.FilterItems;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;

public abstract class CutoutAdsHelper<T> extends BasePage<T> {

    /** Work a page runs once its loading pass ends. */
    public interface Callback {
        void run();
    }

    /**
     * Shared layer whose locked flag and filter item are both checked by shouldBlock.
     */
    public PhotoLayer shadowBitmap = new PhotoLayer();
    /**
     * Sticker items keyed by item id, looked up by shouldBlock through the chosen key and through
     * each FilterEffect layer's element key.
     */
    public Map<String, StickerItem> itemMap = new HashMap<String, StickerItem>();

    public abstract boolean isSaveWithAlpha();

    public abstract EditorHost getAdsView();


    /**
     * The five strings go to logChainStat in the same order they arrive.
     */
    public void logEvent(String sHp1, String sHp2, String sHp3, String sHp4, String value) {
        StatEvents.logChainStat(sHp1, sHp2, sHp3, sHp4, value);
    }

    /**
     * True only when the item is paid: type 0 checks the Filter's isPayed, any other type the
     * unlock config's locked flag. Null item gives false.
     */
    public final boolean isItemDownloaded(FilterItem item) {
        if (item == null) {
            return false;
        }
        int id = item.id;
        if (item.type == 0) {
            // An unknown id gives a null filter, so the method falls through to false.
            Filter filter = FilterManager.INSTANCE.getFilter(id);
            if (filter != null && filter.isPayed) {
                return true;
            }
        } else {
            // Non-zero types are resolved through the application context rather than the
            // FilterManager.
            UnlockConfig item2 = FilterItems.createItem(AppInfoFacade.getApplication(), id);
            if (item2 != null && item2.locked) {
                return true;
            }
        }
        return false;
    }

    /**
     * 等待Layout确定了才继续执行操作
     */
    public void waitForLayout(final View view, final Page page) {
        // The listener stays registered until ShapeHelper.attach receives it; passes with zero
        // width or height are ignored, so onViewReady runs only after a real size exists.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // A pass that reports zero width or height returns without doing anything, so the
                // page keeps waiting for the next layout pass.
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    ShapeHelper.attach(view, this);
                    page.onViewReady();
                }
            }
        });
    }


    public void registerItem(StickerItem item) {
        // Null items and items with an empty id are skipped. A second item with the same id
        // replaces the first.
        if (item != null && !TextUtils.isEmpty(item.getItemId())) {
            itemMap.put(item.getItemId(), item);
        }
    }

    public void logFullEvent(String category, String action, String label, String packageId, String pageName, String logLabel,
                             String fromPage, String pageShowDuration, String actionId) {
        // The arguments are reordered for logDetailedStat: pageShowDuration goes fifth, pageName
        // seventh and fromPage last, so keep this mapping when changing the signature.
        StatEvents.logDetailedStat(category, action, label, packageId, pageShowDuration, null, pageName, logLabel, actionId,
                fromPage);
    }

    /**
     * A missing watermark layer gives false; otherwise the layer's hidden flag decides.
     */
    public boolean canRemoveWatermark(EditorHost adsWrapper) {
        // adsWrapper and its sticker view must be non-null, since both are dereferenced before any
        // check.
        Layer layer = adsWrapper.getStickerView().getWatermarkLayer();
        if (layer != null) {
            return !layer.hidden;
        }
        return false;
    }

    public void logAdEvent(String category, String action, String label, String pageName, String logLabel, String fromPage,
                           String actionId) {
        // This differs from logFullEvent: here pageName goes fourth, logLabel seventh and actionId
        // last.
        StatEvents.logDetailedStat(category, action, label, pageName, null, null, logLabel, fromPage, null, actionId);
    }

    public void logBasicEvent(String category, String action, String label, String logLabel) {
        StatEvents.logChainStat(category, action, label, logLabel, null);
    }

    public String getLayerType(Layer layer) {
        if (layer == null) {
            return null;
        }
        BackgroundLayerElement info = layer.getElement();
        // This default covers a null element and any type other than 0, 2, 3 or 8. For example,
        // type 5 yields "forground".
        String str = "forground";
        if (info != null) {
            switch (info.type) {
                case 0:
                    str = "sticker";
                    break;
                case 2:
                    str = "status";
                    break;
                case 3:
                    str = "text";
                    break;
                case 8:
                    str = "watermark";
                    break;
            }
        }
        return str;
    }

    public void logCutoutEditStat() {
        // A pageName of "gallery_page" is reported as "cutout_cut_page". A null noticeParams sends
        // null for every page field.
        StatEvents.logMetricStat("cutout_edit_page", "gallery_page".equals(noticeParams != null ? noticeParams.pageName : null)
                        ? "cutout_cut_page" : noticeParams != null ? noticeParams.pageName : null,
                noticeParams != null ? noticeParams.fromPage : null, null, null, null,
                noticeParams != null ? noticeParams.pageId : null,
                noticeParams != null ? noticeParams.fromPageAction : null,
                0L, 0L);
    }

    /**
     * 判断当前编辑内容是否需要拦截
     */
    public boolean shouldBlock(List<Layer> layers, String itemKey, StickerItem filterListItem) {
        // The VIP and ad-system checks come first, so neither a VIP user nor a disabled ad system
        // is ever blocked, whatever the layers hold.
        if (FeatureConfig.isVip()) {
            return false;
        }
        if (!FeatureConfig.isAdSystemOn()) {
            return false;
        }
        // An unregistered or null key returns null from the HashMap and skips this check.
        StickerItem item = itemMap.get(itemKey);
        //如果当前选中的是一个尚未完全下载完成的feature, 则直接返回true
        if (item != null && !item.isDownloaded()) {
            return true;
        }
        //如果当前所要添加的Layer对应的Feature尚未下载完成且未缓存, 则返回true
        if (filterListItem != null && !filterListItem.isDownloaded()) {
            // A filter-list item that is not downloaded but is already cached passes this check.
            if (!CacheFlag.isCached(filterListItem.getItemId())) {
                return true;
            }
        }
        if (shadowBitmap.locked) {
            return true;
        }
        // A null filter makes isItemDownloaded return false, so it does not block here.
        if (isItemDownloaded(shadowBitmap.filter)) {
            return true;
        }
        // Only FilterEffect layers are checked. A known key that is not ready blocks; otherwise a
        // paid filter item or a locked layer blocks.
        for (Layer layer : layers) {
            if (layer instanceof FilterEffect) {
                BackgroundLayerElement layerInfo = layer.getElement();
                if (layerInfo != null) {
                    StickerItem item2 = itemMap.get(layerInfo.key);
                    // A key that is missing from itemMap counts as ready, so only registered items
                    // that are still downloading block in the else branch.
                    if (item2 == null || item2.isDownloaded()) {
                        if (layerInfo.outputBitmap != null) {
                            if (isItemDownloaded(layerInfo.outputBitmap)) {
                                return true;
                            }
                        }
                        if (((FilterEffect) layer).locked) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void shareBitmap(final Bitmap bitmap, final Activity activity, int limit, final String logMessage) {
        // The third argument is the negation of isSaveWithAlpha, and the returned path becomes the
        // share file.
        String path = BitmapSaver.save(activity, bitmap, !isSaveWithAlpha());
        Share.ShareBuilder builder = Share.ShareBuilder.create("cutout_edit_page");
        builder.setType(1);
        builder.setChannel(3);
        builder.setAddWatermark(false);
        builder.setStyle(1);
        builder.setLogMessage(noticeParams == null ? "" : noticeParams.fromPageAction);
        // Statistics are attached only when limit is exactly 6. For example, limit 3 passes null.
        builder.setStatistic(limit == 6 ? noticeParams : null);
        builder.setFilePath(path);
        builder.setLogMessage(logMessage);
        builder.startActivity(activity);
    }
}
