package app.camera.ui;

import app.feed.moment.ui.list.listener.PageCallback;

/**
 * 页面回调的空实现（无操作）
 */
public final class EmptyWidgetListener implements PageCallback {

    @Override
    public void onPageScrolled(int fromPage, int toPage) {
        // 空实现
    }

    @Override
    public void onPageStart() {
        // 空实现
    }
}
