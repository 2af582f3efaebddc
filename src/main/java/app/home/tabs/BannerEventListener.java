package app.home.tabs;

import app.feed.moment.ui.bean.BannerInfo;

public interface BannerEventListener {
    void onLoad();

    void onCancel();

    void onClose();

    void onRefresh();

    /**
     * Called when this layer becomes shown or hidden.
     */
    void onVisibilityChanged(boolean virtual);

    /**
     * Gives the banner that was clicked and its current index.
     */
    void onItemClick(BannerInfo banner, int currentIndex);
}
