package com.camera.app.module.gallery.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.album.model.Picture;
import app.camera.PortraitCacheHelper;
import app.common.util.AppInfoFacade;
import app.data.db.dao.entity.PortraitBean;
import app.gallery.media.FileDialogUtils;
import app.gallery.ui.album.view.AlbumDataModel;
import app.gallery.ui.album.view.LoadCallback;

/**
 * The picker's portrait album: the device's pictures in which a face is found. Face detection is
 * slow, so results are kept in the portrait cache (PortraitCacheHelper) and only pictures not yet
 * cached are scanned. The list is shared by every instance, since the picker asks its host for a
 * model each time it needs one.
 */
public final class AlbumModel implements AlbumDataModel {
    /** Pictures scanned between two progress reports to the callback. */
    public static final int BATCH = 20;

    public static final ArrayList<Picture> portraits = new ArrayList<>();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Bumped by release and refresh, so a scan that started earlier stops reporting. */
    public static volatile int generation;
    public static LoadCallback lastCallback;

    @Override
    public boolean contains(String path) {
        synchronized (portraits) {
            for (Picture picture : portraits) {
                if (TextUtils.equals(picture.path, path)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getSize() {
        synchronized (portraits) {
            return portraits.size();
        }
    }

    @Override
    public List<Picture> getPictures() {
        synchronized (portraits) {
            return new ArrayList<>(portraits);
        }
    }

    /** Stops a scan in progress; refresh starts it again for the last callback. */
    @Override
    public void release() {
        generation++;
    }

    /**
     * Scans on a worker thread. The callback hears onLoaded(false) after each batch that found
     * portraits, and onLoaded(true) once the whole device has been scanned.
     */
    @Override
    public void load(LoadCallback loadCallback) {
        lastCallback = loadCallback;
        final int run = ++generation;
        final Context context = AppInfoFacade.getApplication();
        executor.execute(() -> scan(context, run, loadCallback));
    }

    @Override
    public void refresh() {
        LoadCallback callback = lastCallback;
        if (callback != null) {
            load(callback);
        }
    }

    @Override
    public void selectAll() {
        synchronized (portraits) {
            for (Picture picture : portraits) {
                picture.setChecked(true);
            }
        }
    }

    private static void scan(Context context, int run, LoadCallback callback) {
        List<Picture> pictures = FileDialogUtils.queryAllPictures(context);
        List<PortraitBean> cached = PortraitCacheHelper.getAllPortraits();
        ArrayList<Picture> found = new ArrayList<>();
        ArrayList<Picture> notFound = new ArrayList<>();
        int sinceReport = 0;
        for (Picture picture : pictures) {
            if (run != generation) {
                return;
            }
            PortraitBean bean = PortraitCacheHelper.findBean(cached, picture);
            boolean hasFace = bean != null ? bean.getHasFace() : PortraitCacheHelper.hasFaceInFile(picture);
            (hasFace ? found : notFound).add(picture);
            if (++sinceReport >= BATCH && !found.isEmpty()) {
                sinceReport = 0;
                publish(run, found, callback, false);
            }
        }
        PortraitCacheHelper.refreshPortraits(found, notFound);
        PortraitCacheHelper.setHasCachedPortraits(1);
        publish(run, found, callback, true);
    }

    private static void publish(int run, List<Picture> found, LoadCallback callback, boolean done) {
        final ArrayList<Picture> copy = new ArrayList<>(found);
        mainHandler.post(() -> {
            if (run != generation) {
                return;
            }
            synchronized (portraits) {
                portraits.clear();
                portraits.addAll(copy);
            }
            if (callback != null) {
                callback.onLoaded(done);
            }
        });
    }
}
