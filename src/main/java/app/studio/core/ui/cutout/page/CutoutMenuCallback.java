/*
 * Drives one template edit on a CutoutEditPage. onStart binds the edit state to the current layer
 * and seeds pendingTemplate from that layer's cached Page, setPendingTemplate previews each choice
 * through the page timer, and onConfirm or close ends the edit. On confirm, when the unlock store
 * reports the id unlocked, it requests an ad and leaves the commit to CutoutAdCallback; otherwise
 * it commits pendingTemplate through timer.play at once. Both paths and close reset the preview,
 * set edit mode 0 and set pendingTemplate to null.
 */
package app.studio.core.ui.cutout.page;

import app.ads.core.sdk.impl.unlock.AdapterMap;
import app.studio.core.ui.canvas.layer.Layer;
import app.studio.core.ui.cutout.menu.BannerFragment;
import app.studio.core.ui.cutout.menu.BaseTemplateAdapter;
import app.page.Page;

public class CutoutMenuCallback implements BaseTemplateAdapter {
    /**
     * Null outside an edit; onStart fills it, and the commit paths and close clear it.
     */
    public Page pendingTemplate;
    public final CutoutEditPage page;
    public AdapterMap.AdConfig callback;

    // Access wrappers for CutoutAdCallback
    public static Page pendingOf(CutoutMenuCallback ctx) { return ctx.pendingTemplate; }
    public static void resetPending(CutoutMenuCallback ctx) { ctx.clearPending(); }

    public CutoutMenuCallback(CutoutEditPage page) {
        this.page = page;
        this.callback = new app.studio.core.ui.cutout.page.CutoutAdCallback(this);
    }
    
    @Override
    public void onStart() {
        // 设置预处理图层信息
        CutoutEditPage.getEditState(page).setLayerId(CutoutEditPage.getCurrentLayerId(page));
        CutoutEditPage.getTimer(page).apply(CutoutEditPage.getEditView(page), CutoutEditPage.getEditState(page));
        // Stores the result of copy() rather than the Page read from the layer; an empty Page is
        // used when that lookup gives null.
        Page t = getPendingTemplate();
        // 拷贝当前正在使用的局部缓存
        pendingTemplate = t != null ? t.copy() : new Page();
    }

    @Override
    public void close() {
        // 取消预览
        CutoutEditPage.getTimer(page).dismiss(CutoutEditPage.getCurrentLayerId(page), false);
        
        // 重置预览状态
        CutoutEditPage.resetPreview(page);
        
        CutoutEditPage.getEditView(page).setEditMode(0); // 失去焦点
        
        // 清理状态
        clearPending();
    }

    @Override
    public Page getPendingTemplate() {
        // Reads the handling layer's cached shadowBitmap rather than the pendingTemplate field,
        // and returns a new empty Page when no layer is being handled.
        Layer layer = CutoutEditPage.getEditView(page).getHandingLayer();
        return layer != null ? layer.hasCachedTools().shadowBitmap : new Page();
    }

    @Override
    public void setPendingTemplate(Page data) {
        // 设置当前正在使用的局部缓存
        this.pendingTemplate = data;
        // 预览
        CutoutEditPage.getTimer(page).setLayer(data, CutoutEditPage.getCurrentLayerId(page));
    }

    public final void clearPending() {
        this.pendingTemplate = null;
    }

    @Override
    public void onConfirm() {
        if (AdapterMap.unlockStore.isUnlocked(String.valueOf(22013))) {
            CutoutEditPage.setAdId(page, String.valueOf(22013));
            CutoutEditPage.setAdPlacement(page, "func_enhance");
            CutoutEditPage.requestAd(page, callback);
        } else {
            // 直接通过timer提交编辑操作（使用原始图片作为基准）
            CutoutEditPage.getTimer(page).play(
                CutoutEditPage.getSourceImage(page), 
                CutoutEditPage.getCurrentLayerId(page), 
                pendingTemplate
            );
            
            // 隐藏加载状态
            CutoutEditPage.hideLoading(page);

            // 重置预览状态
            CutoutEditPage.resetPreview(page);

            CutoutEditPage.getEditView(page).setEditMode(0); // 失去焦点
            
            // 清理pending数据
            clearPending();
        }
    }

    @Override
    public void onShowAd() {
        BannerFragment.showAd(this);
    }
}
