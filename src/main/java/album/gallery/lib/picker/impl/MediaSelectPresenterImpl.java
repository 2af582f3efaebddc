package album.gallery.lib.picker.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import album.gallery.lib.picker.mvp.MediaSelectPresenter;
import album.gallery.lib.picker.mvp.MediaSelectView;
import app.album.model.SortableItem;
import app.ui.page.base.BasePresenter;
import app.gallery.media.FileDialogUtils;
import bolts.Task;
import kotlin.collections.CollectionsKt;

/**
 * Loads the MediaStore buckets off the main thread and hands them to the picker page; the first
 * bucket (all recent pictures) is shown until the user picks another.
 */
public final class MediaSelectPresenterImpl extends BasePresenter implements MediaSelectPresenter {
    public final ArrayList<SortableItem> albums = new ArrayList<>();

    private MediaSelectView view() {
        return getOverlayListener() instanceof MediaSelectView ? (MediaSelectView) getOverlayListener() : null;
    }

    @Override
    public void onViewReady() {
        MediaSelectView view = view();
        if (view == null) return;
        Context ctx = view.getPageContext();
        if (ctx == null) return;
        view.initBucketPanel();
        view.updateTopBar();
        view.showAlbumView();
        view.finishLoading();
        Task.callInBackground(() -> FileDialogUtils.queryAllAlbums(ctx)).continueWith(task -> {
            MediaSelectView v = view();
            if (v == null || task.getResult() == null) return null;
            albums.clear();
            albums.addAll(task.getResult());
            v.stopLoadingAnimation();
            v.onBucketsLoaded(albums);
            v.createAlbumView(CollectionsKt.firstOrNull((List<SortableItem>) albums));
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onBeforeResume() {
    }

    @Override
    public void onResume() {
        MediaSelectView view = view();
        if (view != null) view.syncSelectedPictures();
    }

    @Override
    public void onShow() {
        MediaSelectView view = view();
        if (view != null) view.updateTopBar();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void selectBucket(int position) {
        MediaSelectView view = view();
        if (view == null) return;
        SortableItem album = CollectionsKt.getOrNull(albums, position);
        if (album != null) view.updateAlbumView(album);
    }
}
