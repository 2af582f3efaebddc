package album.gallery.lib.picker.mvp;

import app.lazyload.fragment.overlay.OverlayManager;

/** The media picker page's presenter, driven by the page's lifecycle and its bucket list. */
public interface MediaSelectPresenter extends OverlayManager {
    void onViewReady();

    void onBeforeResume();

    void onResume();

    void onShow();

    void onPause();

    void selectBucket(int position);
}
