package app.album.notice;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import app.common.util.AppInfoFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.album.model.MediaType2;
import app.album.model.Picture;
import app.album.model.SortableItem;
import app.album.model.Video;
import app.config4.FeatureConfig;
import app.gallery.media.FileDialogUtils;
import app.gallery.ui.album.view.MediaTypeListener;

/**
 * Process-wide media cache. Loading runs on the "gallery" worker thread. Listeners are told of
 * changes on the main thread, per MediaType2.
 */
public class MediaDataManager implements Handler.Callback {
    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public volatile static MediaDataManager instance = null;
    public final Handler mainHandler;
    public final int limit = FeatureConfig.getItemsPerPage();
    public Context context;
    public long albumId = 0;
    public HandlerThread thread;
    public Handler workHandler;
    public ArrayMap<String, MediaTypeListener> proxies;
    public List<Picture> pictures = null;
    public List<Video> videos = null;
    public List<SortableItem> albumSets = null;
    public List<SortableItem> albums = null;
    public List<String> albumPaths = null;
    public List<Picture> recentPictures = null;
    public List<Picture> albumPictures = null;
    public ChangeObserver observer;
    public volatile boolean scheduled = false;
    public volatile long lastChangeTime = 0;
    // Reloads only once no further change has arrived for 600 ms
    public Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (new Date().getTime() - lastChangeTime < 600) {
                workHandler.postDelayed(settleRunnable, 300);
            } else {
                Message message = workHandler.obtainMessage(4);
                MediaDataManager.this.workHandler.sendMessage(message);
                // Cleared only after message 4 is queued, so changes arriving meanwhile start a
                // fresh wait instead of stacking runnables.
                scheduled = false;
            }
        }
    };

    /**
     * Order matters: initThread creates workHandler, which registerObserver's callbacks rely on.
     */
    public MediaDataManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.initThread();
        this.proxies = new ArrayMap<>();
        this.registerObserver();
    }

    public static MediaDataManager getInstance() {
        if (MediaDataManager.instance == null) {
            synchronized (MediaDataManager.class) {
                if (MediaDataManager.instance == null) {
                    MediaDataManager.instance = new MediaDataManager();
                }
            }
        }
        return MediaDataManager.instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        switch (msg.what) {
            case 1:
                this.pictures = FileDialogUtils.queryAllPictures(context);
                notifyType(MediaType2.PHOTO);
                break;
            case 2:
                this.albumSets = FileDialogUtils.queryAllAlbums(context);
                // albums and albumSets point to the same list, so getAlbums and getAlbumSets
                // return copies of identical data.
                this.albums = this.albumSets;
                notifyType(MediaType2.ALBUMSET);
                break;
            case 3:
                this.albumPaths = FileDialogUtils.queryBucketPaths(context, (Long) msg.obj);
                notifyType(MediaType2.ALBUMITEM);
                break;
            case 4:
                // Code 4 comes from the debounced change path and refreshes. Code 8 is the first
                // load and initialises instead.
                ScreenshotNotifier.getInstance().checkScreenshot(getLooper());
                loadAll();
                break;
            case 5:
                long startime = this.oneWeekAgo() / 1000;
                this.recentPictures = FileDialogUtils.queryRecentPictures(context,this.limit);
                notifyType(MediaType2.RECENTPHOTOS);
                break;
            case 8:
                ScreenshotNotifier.getInstance().dispatchNewPhoto(getLooper());
                loadAll();
                break;
            case 9:
                this.videos = FileDialogUtils.queryVideos(context);
                notifyType(MediaType2.VIDEO);
                break;
            default:
                this.handleLoadMessage(msg);
        }
        return true;
    }

    /**
     * Returns clones, so callers can never mutate the cached pictures. A null or empty cache
     * yields a new empty list, never null.
     */
    public List<Picture> getRecentPictures() {
        List<Picture> result;
        if (isEmpty(recentPictures)) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>(recentPictures.size());
            Picture mediaber;
            for (Picture picture : recentPictures) {
                picture.setChecked(picture.isChecked());
                mediaber = picture.clone();
                result.add(mediaber);
            }
        }
        return result;
    }

    public Picture getPicture(String path) {
        return FileDialogUtils.queryPictureByPath(context,path);
    }

    /**
     * Every change pushes lastChangeTime forward. Only the first change since the last reload
     * posts settleRunnable, which keeps at most one pending.
     */
    public final synchronized void scheduleRefresh() {
        lastChangeTime = new Date().getTime();
        if (!scheduled) {
            workHandler.postDelayed(settleRunnable, 600);
            scheduled = true;
        }
    }

    /**
     * Reloads every cached list synchronously. It must run on the worker thread. albumPaths is
     * refreshed only once an album has been chosen (albumId != 0).
     */
    public final void loadAll() {
        this.pictures = FileDialogUtils.queryAllPictures(context);
        this.albumSets = FileDialogUtils.queryAllAlbums(context);
        this.albums = this.albumSets;
        this.videos = FileDialogUtils.queryVideos(context);
        if (this.albumId != 0) {
            this.albumPaths = FileDialogUtils.queryBucketPaths(context,this.albumId);
        }
        long startime = oneWeekAgo() / 1000;
        this.recentPictures = FileDialogUtils.queryRecentPictures(context,this.limit);
        this.notifyType(MediaType2.ALL);
    }

    public void removeProxy(String name) {
        // Empty names are ignored, the same as in putProxy.
        if (!name.isEmpty()) {
            this.proxies.remove(name);
        }
    }

    /**
     * Registers one observer for both image and video URIs, including descendant URIs. If context
     * or resolver is missing, nothing is registered.
     */
    public void registerObserver() {
        try {
            if (this.context != AppInfoFacade.getApplication()) {
                context = AppInfoFacade.getApplication();
            }
            if (observer == null) {
                observer = new ChangeObserver(this);
                if (this.context == null) {
                    return;
                }
                ContentResolver resolver = this.context.getContentResolver();
                if (resolver == null) {
                    return;
                }
                resolver.registerContentObserver(IMAGE_URI, true, observer);
                resolver.registerContentObserver(VIDEO_URI, true, observer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<SortableItem> getAlbums() {
        List<SortableItem> result;
        if (isEmpty(albums)) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>(albums.size());
            for (SortableItem media : albums) {
                result.add(media.clone());
            }

        }
        return result;
    }

    public void putProxy(String name, MediaTypeListener proxy) {
        if (proxy == null || name.isEmpty()) {
            return;
        }
        this.proxies.put(name, proxy);
    }

    /**
     * Returns null until initThread has created the thread.
     */
    public Looper getLooper() {
        if (this.thread != null) {
            return this.thread.getLooper();
        }
        return null;
    }

    public final void handleLoadMessage(Message msg) {
        long albumId;
        switch (msg.what) {
            case 6:
                // The album id is read from the Bundle set in load. It is not read from the
                // albumId field.
                if (msg.getData() != null) {
                    albumId = msg.getData().getLong("albumID");
                    this.albumPictures = FileDialogUtils.queryBucketPictures(context,albumId);
                    notifyType(MediaType2.ALBUMEPICTURE);
                }
                break;
            case 7:
                this.pictures = FileDialogUtils.queryAllPictures(context);
                notifyType(MediaType2.ALLPHOTOS);
                break;
        }
    }

    public List<SortableItem> getAlbumSets() {
        List<SortableItem> result;
        if (isEmpty(albumSets)) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>(albumSets.size());
            SortableItem mediaber;
            for (SortableItem media : albumSets) {
                mediaber = media.clone();
                result.add(mediaber);
            }
        }
        return result;
    }

    public final void initThread() {
        this.thread = new HandlerThread("gallery");
        this.thread.start();
        // The worker handler uses this class as its Callback, so handleMessage runs on the
        // "gallery" thread.
        this.workHandler = new Handler(this.thread.getLooper(), this);
        //第一次加载数据，延时200毫秒到新的线程
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = workHandler.obtainMessage(8);
                workHandler.sendMessage(message);
            }
        }, 200);
    }

    public List<Picture> getAlbumPictures() {
        return this.albumPictures;
    }

    public final long oneWeekAgo() {
        Date data = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
        return c.getTime().getTime();
    }

    public final boolean isEmpty(@Nullable Collection<?> list) {
        return null == list || list.isEmpty();
    }

    /**
     * Must run on the main thread. ALL is split into individual types. ALBUMITEM is included only
     * when an album is selected.
     */
    public final void dispatch(MediaType2 type) {
        for (Map.Entry<String, MediaTypeListener> entry : this.proxies.entrySet()) {
            if (type == MediaType2.ALL) {
                entry.getValue().bind(MediaType2.PHOTO);
                entry.getValue().bind(MediaType2.ALBUMSET);
                entry.getValue().bind(MediaType2.VIDEO);
                if (this.albumId != 0) {
                    entry.getValue().bind(MediaType2.ALBUMITEM);
                }
                entry.getValue().bind(MediaType2.RECENTPHOTOS);
            } else {
                entry.getValue().bind(type);
            }
        }
    }

    /**
     * Dispatch always happens on the main thread. Worker-thread callers post to mainHandler;
     * main-thread callers dispatch inline.
     */
    public final synchronized void notifyType(MediaType2 type) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            this.mainHandler.post(() -> {
                this.dispatch(type);
            });

        } else {
            this.dispatch(type);
        }

    }

    /**
     * A non-empty cache is answered immediately with a notification. A null or empty cache queues
     * a load. An empty result therefore triggers a reload on every call.
     */
    public synchronized void load(MediaType2 type, long albumId) {
        // Recreates the worker handler on the existing thread if it is missing.
        if (this.workHandler == null) {
            this.workHandler = new Handler(thread.getLooper(), this);
        }
        Message message;
        Bundle data;
        switch (type) {
            case PHOTO:
                if (null == this.pictures || this.pictures.isEmpty()) {
                    message = this.workHandler.obtainMessage(1);
                    this.workHandler.sendMessage(message);
                } else {
                    this.notifyType(MediaType2.PHOTO);
                }
                break;
            case RECENTPHOTOS:
                if (null == this.recentPictures || this.recentPictures.isEmpty()) {
                    message = this.workHandler.obtainMessage(5);
                    this.workHandler.sendMessage(message);
                } else {
                    this.notifyType(MediaType2.RECENTPHOTOS);
                }
                break;
            case VIDEO:
                if (null == this.videos || this.videos.isEmpty()) {
                    message = this.workHandler.obtainMessage(9);
                    this.workHandler.sendMessage(message);
                } else {
                    this.notifyType(MediaType2.VIDEO);
                }
                break;
            case ALBUMSET:
                if (null == this.albumSets || this.albumSets.isEmpty()) {
                    message = this.workHandler.obtainMessage(2);
                    this.workHandler.sendMessage(message);
                } else {
                    this.notifyType(MediaType2.ALBUMSET);
                }
                break;
            case ALBUMITEM:
                // A different album id forces a reload even when paths are cached.
                if (null == this.albumPaths || this.albumPaths.isEmpty() || this.albumId != albumId) {
                    // The field is set before queuing; the id also travels in message 3, so a
                    // later load call changing the field cannot alter this request.
                    this.albumId = albumId;
                    message = this.workHandler.obtainMessage(3, albumId);
                    this.workHandler.sendMessage(message);
                } else {
                    this.notifyType(MediaType2.ALBUMITEM);
                }
                break;
            case ALBUMEPICTURE:
                // Always reloads. The id also travels in the message, so a later load call
                // changing the field cannot alter this request.
                this.albumId = albumId;
                message = this.workHandler.obtainMessage(6);
                data = new Bundle();
                data.putLong("albumID", albumId);
                message.setData(data);
                this.workHandler.sendMessage(message);
                break;
            case ALLPHOTOS:
                message = this.workHandler.obtainMessage(7);
                this.workHandler.sendMessage(message);
                break;
            default:
        }
    }

    public static class ChangeObserver extends ContentObserver {

        public WeakReference<MediaDataManager> ownerRef;

        public ChangeObserver(MediaDataManager mediaDataManager) {
            // With a null Handler, onChange is delivered on the calling binder thread. Work is
            // therefore handed to the worker thread.
            super(null);
            // A weak reference, so the registered observer does not keep the cache alive.
            ownerRef = new WeakReference<MediaDataManager>(mediaDataManager);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (ownerRef.get() != null) {
                MediaDataManager mediaDataManager = ownerRef.get();
                // If the worker thread has died, initThread restarts it, and that also queues a
                // full load (message 8). Otherwise the change is debounced.
                if (!mediaDataManager.thread.isAlive()) {
                    mediaDataManager.initThread();
                } else {
                    mediaDataManager.scheduleRefresh();
                }
            }
        }
    }
}
