/*
 * Runs once the ad finishes: it records a use, then 200 ms later commits the linked menu
 * callback's pending template through the page timer, using the source image and current layer. It
 * then hides loading, resets the preview, drops edit focus and clears the pending data.
 */
package app.studio.core.ui.cutout.page;

import app.ads.core.sdk.impl.unlock.AdapterMap;

/**
 * 广告回调处理类
 * 
 * 职责：处理广告播放完成后的回调逻辑
 */
public class CutoutAdCallback implements AdapterMap.AdConfig {
    public final CutoutMenuCallback menuCallback;
    
    public CutoutAdCallback(CutoutMenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }
    
    /**
     * Order inside the delayed task matters: play reads pendingOf before resetPending sets it to
     * null.
     */
    @Override
    public void onComplete() {
        // 记录使用
        app.stats.core.entity.record.store.UsageStore.recordUse(String.valueOf(22013));
        
        // 延迟 200ms 执行
        CutoutEditPage.getHandler(menuCallback.page).postDelayed(() -> {
            // 提交编辑操作到timer
            CutoutEditPage.getTimer(menuCallback.page).play(
                 CutoutEditPage.getSourceImage(menuCallback.page), 
                 CutoutEditPage.getCurrentLayerId(menuCallback.page), 
                 CutoutMenuCallback.pendingOf(menuCallback)
             );
            
            // 隐藏加载状态
            CutoutEditPage.hideLoading(menuCallback.page);
            
            // 重置预览状态
            CutoutEditPage.resetPreview(menuCallback.page);
            
            CutoutEditPage.getEditView(menuCallback.page).setEditMode(0); // 失去焦点
            
            // 清理pending数据
            CutoutMenuCallback.resetPending(menuCallback);
        }, 200);
    }
}
