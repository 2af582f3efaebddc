/*
 * Lists the calls a picker page must offer its presenter: its context, setup of the bucket panel
 * and top bar, the loading state, and the album views built from the loaded buckets.
 */
package album.gallery.lib.picker.mvp;

import android.content.Context;

import java.util.List;

import app.album.model.SortableItem;

/** The media picker page as its presenter sees it. */
public interface MediaSelectView {
    /**
     * When this returns null, the presenter skips all setup and loading.
     */
    Context getPageContext();

    void initBucketPanel();

    void updateTopBar();

    void showAlbumView();

    void finishLoading();

    void stopLoadingAnimation();

    void onBucketsLoaded(List<? extends SortableItem> list);

    /**
     * Receives null when no bucket was loaded.
     */
    void createAlbumView(SortableItem albumItem);

    void updateAlbumView(SortableItem albumItem);

    void syncSelectedPictures();

    void hidePortraitTab();

    void hideBottomBar();

    void showPortraitPage();

    void showSticker();
}
